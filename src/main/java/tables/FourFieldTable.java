/*
 * Helpers for building a four-slot FlatBuffers table of two longs and two offsets by hand:
 * startTable, the adders in any order, then endTable, which returns the table's offset.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class FourFieldTable extends Table {
  public static void startTable(FlatBufferBuilder builder) {
    builder.startTable(4);
  }
  public static void addOffsetSlot3(FlatBufferBuilder builder, int Offset3) { builder.addOffset(3, Offset3, 0); }
  public static void addOffsetSlot2(FlatBufferBuilder builder, int Offset2) { builder.addOffset(2, Offset2, 0); }
  public static void addLongSlot1(FlatBufferBuilder builder, long Long1) { builder.addLong(1, Long1, 0L); }
  /**
   * Entries are added last to first because the builder fills from the back, so data[0] stays at
   * index 0; build the vector before startTable, since the builder rejects nested objects.
   */
  public static int createOffsetVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addLongSlot0(FlatBufferBuilder builder, long Long0) { builder.addLong(0, Long0, 0L); }
}
