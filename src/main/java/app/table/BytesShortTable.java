/*
 * Builds a FlatBuffers table holding four bytes and a short in slots 0 to 4, and returns the
 * offset from end. create wraps the slot adders in one startTable/endTable pair, and a value of 0
 * in any slot is omitted from the buffer.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class BytesShortTable extends Table {
  public static int create(FlatBufferBuilder builder, byte byteAt0, byte byteAt1, byte byteAt2, short shortAt3, byte byteAt4) {
    builder.startTable(6);
    // The 2-byte short is added before the bytes so it lands on an even position with no padding
    // after the single-byte fields.
    addShortAt3(builder, shortAt3);
    addByteAt4(builder, byteAt4);
    addByteAt2(builder, byteAt2);
    addByteAt1(builder, byteAt1);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addByteAt2(FlatBufferBuilder builder, byte byteAt2) {
    builder.addByte(2, byteAt2, 0);
  }

  public static void addByteAt0(FlatBufferBuilder builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }

  public static void addByteAt4(FlatBufferBuilder builder, byte byteAt4) {
    builder.addByte(4, byteAt4, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addByteAt1(FlatBufferBuilder builder, byte byteAt1) {
    builder.addByte(1, byteAt1, 0);
  }

  public static void addShortAt3(FlatBufferBuilder builder, short shortAt3) {
    builder.addShort(3, shortAt3, 0);
  }
}
