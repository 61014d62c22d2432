/*
 * Builds a ten-slot FlatBuffers table of two longs, five ints, two shorts and a byte, and returns
 * its offset. create fills slots 0 to 8, and createExtended also fills slot 9. Both reserve ten
 * vtable slots, so a reader can handle tables from either path with one layout.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class LongShortByteTable extends Table {
  public static int create(FlatBufferBuilder builder, long longAt0, long longAt1, int intAt2, int intAt3, int intAt4, int intAt5, int intAt6, short shortAt7, byte byteAt8) {
    // Ten slots are opened, but this path never calls addShortAt9. Slot 9 stays absent in the
    // result, and a reader gets the default 0 for it.
    builder.startTable(10);
    // Longs first, then ints, then the short and the byte. This keeps the 8-byte fields aligned
    // before any narrower write.
    addLongAt1(builder, longAt1);
    addLongAt0(builder, longAt0);
    addIntAt6(builder, intAt6);
    addIntAt5(builder, intAt5);
    addIntAt4(builder, intAt4);
    addIntAt3(builder, intAt3);
    addIntAt2(builder, intAt2);
    addShortAt7(builder, shortAt7);
    addByteAt8(builder, byteAt8);
    return end(builder);
  }

  public static void addLongAt0(FlatBufferBuilder builder, long longAt0) {
    builder.addLong(0, longAt0, 0);
  }

  public static void addShortAt9(FlatBufferBuilder builder, short shortAt9) {
    builder.addShort(9, shortAt9, 0);
  }

  public static void addIntAt5(FlatBufferBuilder builder, int intAt5) {
    builder.addInt(5, intAt5, 0);
  }

  /**
   * Same layout as create, with the slot 9 short added as well. The ten-slot vtable matches the
   * one create reserves.
   */
  public static int createExtended(FlatBufferBuilder builder, long longAt0, long longAt1, int intAt2, int intAt3, int intAt4, int intAt5, int intAt6, short shortAt7, byte byteAt8, short shortAt9) {
    builder.startTable(10);
    addLongAt1(builder, longAt1);
    addLongAt0(builder, longAt0);
    addIntAt6(builder, intAt6);
    addIntAt5(builder, intAt5);
    addIntAt4(builder, intAt4);
    addIntAt3(builder, intAt3);
    addIntAt2(builder, intAt2);
    // The slot 9 short is written next to the other short, after all the ints and before the byte,
    // so the size-descending order still holds.
    addShortAt9(builder, shortAt9);
    addShortAt7(builder, shortAt7);
    addByteAt8(builder, byteAt8);
    return end(builder);
  }

  public static void addShortAt7(FlatBufferBuilder builder, short shortAt7) {
    builder.addShort(7, shortAt7, 0);
  }

  public static void addIntAt4(FlatBufferBuilder builder, int intAt4) {
    builder.addInt(4, intAt4, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addIntAt2(FlatBufferBuilder builder, int intAt2) {
    builder.addInt(2, intAt2, 0);
  }

  public static void addLongAt1(FlatBufferBuilder builder, long longAt1) {
    builder.addLong(1, longAt1, 0);
  }

  public static void addByteAt8(FlatBufferBuilder builder, byte byteAt8) {
    builder.addByte(8, byteAt8, 0);
  }

  public static void addIntAt3(FlatBufferBuilder builder, int intAt3) {
    builder.addInt(3, intAt3, 0);
  }

  public static void addIntAt6(FlatBufferBuilder builder, int intAt6) {
    builder.addInt(6, intAt6, 0);
  }
}
