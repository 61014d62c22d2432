/*
 * Helpers for assembling a twenty-three-slot FlatBuffers table by hand from ints, one long and
 * many offsets, with builders for int, double and offset vectors. Vectors and other referenced
 * objects are built first, each returning an offset. startTable then opens the table, and the slot
 * adders store the ints, the long and those offsets in any order. endTable returns the table's
 * offset. Every adder passes a zero default, so zero values and zero offsets are left out of the
 * buffer.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class TwentyThreeFieldTable extends Table {
  /**
   * Ints are pushed last to first because the builder fills from the end, leaving data[0] at index
   * 0; an empty array yields a zero-length vector, and a null array throws NullPointerException on
   * data.length.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addIntSlot10(FlatBufferBuilder builder, int Int10) { builder.addInt(10, Int10, 0); }
  public static void addOffsetSlot18(FlatBufferBuilder builder, int Offset18) { builder.addOffset(18, Offset18, 0); }
  /**
   * Entries are offsets returned by earlier builds in this builder; addOffset turns each into a
   * distance from its own position.
   */
  public static int createOffsetVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addIntSlot4(FlatBufferBuilder builder, int Int4) { builder.addInt(4, Int4, 0); }
  public static void addIntSlot12(FlatBufferBuilder builder, int Int12) { builder.addInt(12, Int12, 0); }
  /**
   * Twenty-three slots cover indices 0 to 22; call only when no other table or vector is open.
   */
  public static void startTable(FlatBufferBuilder builder) {
    builder.startTable(23);
  }
  /**
   * Doubles use an element size and alignment of 8, unlike the four-byte int and offset vectors;
   * data = {1.5, 2.5} is written as 2.5 then 1.5, so 1.5 reads back first.
   */
  public static int createDoubleVector(FlatBufferBuilder builder, double[] data) { builder.startVector(8, data.length, 8); for (int i = data.length - 1; i >= 0; i--) builder.addDouble(data[i]); return builder.endVector(); }
  public static void addIntSlot6(FlatBufferBuilder builder, int Int6) { builder.addInt(6, Int6, 0); }
  public static void addOffsetSlot14(FlatBufferBuilder builder, int Offset14) { builder.addOffset(14, Offset14, 0); }
  public static void addIntSlot3(FlatBufferBuilder builder, int Int3) { builder.addInt(3, Int3, 0); }
  public static void addIntSlot11(FlatBufferBuilder builder, int Int11) { builder.addInt(11, Int11, 0); }
  public static void addOffsetSlot19(FlatBufferBuilder builder, int Offset19) { builder.addOffset(19, Offset19, 0); }
  public static void addOffsetSlot20(FlatBufferBuilder builder, int Offset20) { builder.addOffset(20, Offset20, 0); }
  public static void addOffsetSlot21(FlatBufferBuilder builder, int Offset21) { builder.addOffset(21, Offset21, 0); }
  public static void addOffsetSlot22(FlatBufferBuilder builder, int Offset22) { builder.addOffset(22, Offset22, 0); }
  /**
   * Same layout as createDoubleVector: eight-byte elements added in reverse, and the finished
   * vector's offset returned.
   */
  public static int createDoubleVector2(FlatBufferBuilder builder, double[] data) { builder.startVector(8, data.length, 8); for (int i = data.length - 1; i >= 0; i--) builder.addDouble(data[i]); return builder.endVector(); }
  /**
   * Slot 1 is the only long slot in this table, an eight-byte field that is skipped when the value
   * is 0L.
   */
  public static void addLongSlot1(FlatBufferBuilder builder, long Long1) { builder.addLong(1, Long1, 0L); }
  public static void addIntSlot9(FlatBufferBuilder builder, int Int9) { builder.addInt(9, Int9, 0); }
  public static void addOffsetSlot17(FlatBufferBuilder builder, int Offset17) { builder.addOffset(17, Offset17, 0); }
  public static void addIntSlot2(FlatBufferBuilder builder, int Int2) { builder.addInt(2, Int2, 0); }
  public static void addIntSlot0(FlatBufferBuilder builder, int Int0) { builder.addInt(0, Int0, 0); }
  /**
   * Same as createOffsetVector: four-byte relative offsets pushed in reverse.
   */
  public static int createOffsetVector2(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addIntSlot8(FlatBufferBuilder builder, int Int8) { builder.addInt(8, Int8, 0); }
  public static void addOffsetSlot16(FlatBufferBuilder builder, int Offset16) { builder.addOffset(16, Offset16, 0); }
  public static void addOffsetSlot5(FlatBufferBuilder builder, int Offset5) { builder.addOffset(5, Offset5, 0); }
  public static void addOffsetSlot13(FlatBufferBuilder builder, int Offset13) { builder.addOffset(13, Offset13, 0); }
  public static void addOffsetSlot7(FlatBufferBuilder builder, int Offset7) { builder.addOffset(7, Offset7, 0); }
  public static void addOffsetSlot15(FlatBufferBuilder builder, int Offset15) { builder.addOffset(15, Offset15, 0); }
}
