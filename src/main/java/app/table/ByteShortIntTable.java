/*
 * Builds a five-slot FlatBuffers table from three bytes, a short and an offset, returning its
 * offset. The offset must come from an object finished earlier on the same builder, because create
 * opens the table before adding anything.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class ByteShortIntTable extends Table {
  public static int create(FlatBufferBuilder builder, byte byteAt0, byte byteAt1, short shortAt2, byte byteAt3, int offsetAt4) {
    builder.startTable(5);
    // The 4-byte offset is written first, the short next, then the three single bytes, so the
    // fields need no padding between them.
    addOffsetAt4(builder, offsetAt4);
    addShortAt2(builder, shortAt2);
    addByteAt3(builder, byteAt3);
    addByteAt1(builder, byteAt1);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addByteAt1(FlatBufferBuilder builder, byte byteAt1) {
    builder.addByte(1, byteAt1, 0);
  }

  public static void addByteAt0(FlatBufferBuilder builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }

  public static void addByteAt3(FlatBufferBuilder builder, byte byteAt3) {
    builder.addByte(3, byteAt3, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addShortAt2(FlatBufferBuilder builder, short shortAt2) {
    builder.addShort(2, shortAt2, 0);
  }

  public static void addOffsetAt4(FlatBufferBuilder builder, int offsetAt4) {
    // An offset of 0 equals the default and leaves slot 4 unset, which readers treat as absent.
    builder.addOffset(4, offsetAt4, 0);
  }
}
