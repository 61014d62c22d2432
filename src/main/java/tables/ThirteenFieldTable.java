/*
 * Slot adders for a thirteen-slot FlatBuffers table built by hand between startTable and endTable,
 * holding a long, two bytes, two shorts and eight offsets, plus an int-vector builder. Each adder
 * forwards its slot index, its value and a zero default. Zero values are therefore left out of the
 * buffer and read back as zero.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class ThirteenFieldTable extends Table {
  public static void startTable(FlatBufferBuilder builder) {
    // Call only when no other table or vector is open in the same builder, since the builder
    // reports nested construction as an error.
    builder.startTable(13);
  }
  public static void addShortSlot6(FlatBufferBuilder builder, short Short6) { builder.addShort(6, Short6, 0); }
  public static void addShortSlot7(FlatBufferBuilder builder, short Short7) { builder.addShort(7, Short7, 0); }
  public static void addOffsetSlot8(FlatBufferBuilder builder, int Offset8) { builder.addOffset(8, Offset8, 0); }
  /**
   * A byte field is one byte wide; adding the bytes after the wider fields avoids padding between
   * them.
   */
  public static void addByteSlot4(FlatBufferBuilder builder, byte Byte4) { builder.addByte(4, Byte4, 0); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addOffsetSlot10(FlatBufferBuilder builder, int Offset10) { builder.addOffset(10, Offset10, 0); }
  public static void addOffsetSlot3(FlatBufferBuilder builder, int Offset3) { builder.addOffset(3, Offset3, 0); }
  /**
   * Build this before startTable; elements are pushed in reverse, so data[0] becomes element 0.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addLongSlot0(FlatBufferBuilder builder, long Long0) { builder.addLong(0, Long0, 0L); }
  public static void addOffsetSlot2(FlatBufferBuilder builder, int Offset2) { builder.addOffset(2, Offset2, 0); }
  /**
   * Offset1 must refer to an object already in the buffer; 0 leaves the slot absent.
   */
  public static void addOffsetSlot1(FlatBufferBuilder builder, int Offset1) { builder.addOffset(1, Offset1, 0); }
  public static void addByteSlot5(FlatBufferBuilder builder, byte Byte5) { builder.addByte(5, Byte5, 0); }
  public static void addOffsetSlot12(FlatBufferBuilder builder, int Offset12) { builder.addOffset(12, Offset12, 0); }
  public static void addOffsetSlot9(FlatBufferBuilder builder, int Offset9) { builder.addOffset(9, Offset9, 0); }
  public static void addOffsetSlot11(FlatBufferBuilder builder, int Offset11) { builder.addOffset(11, Offset11, 0); }
}
