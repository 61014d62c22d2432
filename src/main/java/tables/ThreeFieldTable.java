/*
 * Hand-building helpers for a three-slot FlatBuffers table of two longs and one offset:
 * startTable, the adders in any order, then endTable for the table's offset.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class ThreeFieldTable extends Table {
  public static void startTable(FlatBufferBuilder builder) {
    builder.startTable(3);
  }
  public static void addLongSlot1(FlatBufferBuilder builder, long Long1) { builder.addLong(1, Long1, 0L); }
  public static void addOffsetSlot2(FlatBufferBuilder builder, int Offset2) { builder.addOffset(2, Offset2, 0); }
  /**
   * With data = {a, b}, b is added first and then a, so a ends up at index 0; call this before
   * startTable because the builder forbids nesting.
   */
  public static int createOffsetVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addLongSlot0(FlatBufferBuilder builder, long Long0) { builder.addLong(0, Long0, 0L); }
}
