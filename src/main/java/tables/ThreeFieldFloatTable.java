/*
 * Writes a three-slot FlatBuffers table holding an int, a long and an offset in one createTable
 * call, and offers a builder for vectors of floats.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class ThreeFieldFloatTable extends Table {
  public static int createTable(FlatBufferBuilder builder, int Int0, long Long1, int Offset2) {
    builder.startTable(3);
    // The eight-byte long goes first and the four-byte offset and int after it, which reduces
    // alignment padding.
    addLongSlot1(builder, Long1);
    addOffsetSlot2(builder, Offset2);
    addIntSlot0(builder, Int0);
    return endTable(builder);
  }
  public static void addOffsetSlot2(FlatBufferBuilder builder, int Offset2) { builder.addOffset(2, Offset2, 0); }
  /**
   * Each float takes four bytes aligned to four; the floats are added in reverse so data[0] is
   * element 0, and the vector must be finished before the table is opened.
   */
  public static int createFloatVector(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addLongSlot1(FlatBufferBuilder builder, long Long1) { builder.addLong(1, Long1, 0L); }
  public static void addIntSlot0(FlatBufferBuilder builder, int Int0) { builder.addInt(0, Int0, 0); }
}
