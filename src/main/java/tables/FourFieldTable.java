package tables;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class FourFieldTable extends a4_2 {
  /**
   * Four slots: longs in 0 and 1, offsets in 2 and 3. The slot numbers used here stay below four.
   */
  public static void startTable(z3_2 builder) {
    builder.startObject(4);
  }
  public static void addOffsetSlot3(z3_2 builder, int Offset3) { builder.addOffset(3, Offset3, 0); }
  public static void addOffsetSlot2(z3_2 builder, int Offset2) { builder.addOffset(2, Offset2, 0); }
  public static void addLongSlot1(z3_2 builder, long Long1) { builder.addLong(1, Long1, 0L); }
  /**
   * There is no createTable here, so callers order the adds themselves.
   */
  public static int createOffsetVector(z3_2 builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endTable(z3_2 builder) {
    return builder.endObject();
  }
  public static void addLongSlot0(z3_2 builder, long Long0) { builder.addLong(0, Long0, 0L); }
}
