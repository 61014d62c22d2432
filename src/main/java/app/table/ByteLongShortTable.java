/*
 * Builds a four-slot FlatBuffers table from a byte, an int, a long and a short, and returns the
 * table's offset. create calls the slot adders between startTable(4) and end.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class ByteLongShortTable extends Table {
  public static int create(FlatBufferBuilder builder, byte byteAt0, int intAt1, long longAt2, short shortAt3) {
    builder.startTable(4);
    // Adding the long first and the byte last orders the fields by size (8, 4, 2, 1), which keeps
    // every field aligned without gaps.
    addLongAt2(builder, longAt2);
    addIntAt1(builder, intAt1);
    addShortAt3(builder, shortAt3);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addShortAt3(FlatBufferBuilder builder, short shortAt3) {
    builder.addShort(3, shortAt3, 0);
  }

  public static void addByteAt0(FlatBufferBuilder builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addLongAt2(FlatBufferBuilder builder, long longAt2) {
    builder.addLong(2, longAt2, 0);
  }

  public static void addIntAt1(FlatBufferBuilder builder, int intAt1) {
    builder.addInt(1, intAt1, 0);
  }
}
