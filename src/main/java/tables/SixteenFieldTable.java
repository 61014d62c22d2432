/*
 * Helpers for assembling a sixteen-slot FlatBuffers table by hand from longs, bytes, shorts and
 * offsets, together with builders for int and offset vectors. Vectors and the objects that the
 * offset slots point to are built first. Then come startTable, any of the slot adders, and
 * endTable, whose return value is the table's offset.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class SixteenFieldTable extends Table {
  public static void startTable(FlatBufferBuilder builder) {
    // Sixteen slots cover indices 0 to 15, the range the adders below use.
    builder.startTable(16);
  }
  /**
   * A short of 0 matches the default and is left out; any other value takes a two-byte field.
   */
  public static void addShortSlot5(FlatBufferBuilder builder, short Short5) { builder.addShort(5, Short5, 0); }
  public static void addOffsetSlot11(FlatBufferBuilder builder, int Offset11) { builder.addOffset(11, Offset11, 0); }
  public static void addOffsetSlot3(FlatBufferBuilder builder, int Offset3) { builder.addOffset(3, Offset3, 0); }
  public static void addShortSlot6(FlatBufferBuilder builder, short Short6) { builder.addShort(6, Short6, 0); }
  public static void addOffsetSlot15(FlatBufferBuilder builder, int Offset15) { builder.addOffset(15, Offset15, 0); }
  public static void addByteSlot1(FlatBufferBuilder builder, byte Byte1) { builder.addByte(1, Byte1, 0); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addOffsetSlot8(FlatBufferBuilder builder, int Offset8) { builder.addOffset(8, Offset8, 0); }
  /**
   * Slot 14 holds an eight-byte long; 0L is skipped and reads back as 0.
   */
  public static void addLongSlot14(FlatBufferBuilder builder, long Long14) { builder.addLong(14, Long14, 0L); }
  public static void addOffsetSlot13(FlatBufferBuilder builder, int Offset13) { builder.addOffset(13, Offset13, 0); }
  /**
   * Ints are added last to first so the finished vector keeps input order; an empty array gives a
   * zero-length vector, and a null array throws NullPointerException on data.length.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addLongSlot0(FlatBufferBuilder builder, long Long0) { builder.addLong(0, Long0, 0L); }
  public static void addOffsetSlot10(FlatBufferBuilder builder, int Offset10) { builder.addOffset(10, Offset10, 0); }
  public static void addByteSlot4(FlatBufferBuilder builder, byte Byte4) { builder.addByte(4, Byte4, 0); }
  public static void addOffsetSlot2(FlatBufferBuilder builder, int Offset2) { builder.addOffset(2, Offset2, 0); }
  /**
   * Each entry must be the offset of an object already written to this builder, because addOffset
   * stores it relative to the current position.
   */
  public static int createOffsetVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addOffsetSlot9(FlatBufferBuilder builder, int Offset9) { builder.addOffset(9, Offset9, 0); }
  public static void addByteSlot12(FlatBufferBuilder builder, byte Byte12) { builder.addByte(12, Byte12, 0); }
  public static void addShortSlot7(FlatBufferBuilder builder, short Short7) { builder.addShort(7, Short7, 0); }
}
