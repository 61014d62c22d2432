/*
 * Hand-building helpers for a nine-slot FlatBuffers table holding a long, a byte, a double and six
 * offsets, plus builders for int and offset vectors. Callers first create the vectors and any
 * objects the offset slots point to. They then call startTable, the slot adders in any order, and
 * endTable, which returns the table's offset.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class NineFieldTable extends Table {
  public static void startTable(FlatBufferBuilder builder) {
    builder.startTable(9);
  }
  public static void addLongSlot0(FlatBufferBuilder builder, long Long0) { builder.addLong(0, Long0, 0L); }
  /**
   * An offset of 0 equals the default and is not stored, so 0 means the field is absent.
   */
  public static void addOffsetSlot4(FlatBufferBuilder builder, int Offset4) { builder.addOffset(4, Offset4, 0); }
  public static void addOffsetSlot6(FlatBufferBuilder builder, int Offset6) { builder.addOffset(6, Offset6, 0); }
  public static void addByteSlot1(FlatBufferBuilder builder, byte Byte1) { builder.addByte(1, Byte1, 0); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addOffsetSlot5(FlatBufferBuilder builder, int Offset5) { builder.addOffset(5, Offset5, 0); }
  /**
   * The builder writes from the end of its buffer, so with data = {7, 8, 9} the adds run 9, 8, 7
   * and 7 ends up at index 0; call this outside startTable/endTable.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addOffsetSlot2(FlatBufferBuilder builder, int Offset2) { builder.addOffset(2, Offset2, 0); }
  public static void addOffsetSlot3(FlatBufferBuilder builder, int Offset3) { builder.addOffset(3, Offset3, 0); }
  public static void addDoubleSlot7(FlatBufferBuilder builder, double Double7) { builder.addDouble(7, Double7, 0.0); }
  public static int createOffsetVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addOffsetSlot8(FlatBufferBuilder builder, int Offset8) { builder.addOffset(8, Offset8, 0); }
}
