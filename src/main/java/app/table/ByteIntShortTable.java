/*
 * Builds a five-slot FlatBuffers table from one byte, three ints and a short, returning its offset
 * from end. create adds the fields inside one startTable/endTable pair, and each adder writes one
 * fixed slot.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class ByteIntShortTable extends Table {
  public static int create(FlatBufferBuilder builder, byte byteAt0, int intAt1, int intAt2, int intAt3, short shortAt4) {
    builder.startTable(5);
    // The three 4-byte ints go first, then the short, then the byte, so that no narrower field
    // forces alignment padding before a wider one.
    addIntAt3(builder, intAt3);
    addIntAt2(builder, intAt2);
    addIntAt1(builder, intAt1);
    addShortAt4(builder, shortAt4);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addIntAt2(FlatBufferBuilder builder, int intAt2) {
    builder.addInt(2, intAt2, 0);
  }

  public static void addByteAt0(FlatBufferBuilder builder, byte byteAt0) {
    // A zero byte matches the default and is skipped, leaving slot 0 absent.
    builder.addByte(0, byteAt0, 0);
  }

  public static void addIntAt3(FlatBufferBuilder builder, int intAt3) {
    builder.addInt(3, intAt3, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addShortAt4(FlatBufferBuilder builder, short shortAt4) {
    builder.addShort(4, shortAt4, 0);
  }

  public static void addIntAt1(FlatBufferBuilder builder, int intAt1) {
    builder.addInt(1, intAt1, 0);
  }
}
