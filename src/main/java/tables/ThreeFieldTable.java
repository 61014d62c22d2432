package tables;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class ThreeFieldTable extends a4_2 {
  public static void startTable(z3_2 builder) {
    builder.startObject(3);
  }
  public static void addLongSlot1(z3_2 builder, long Long1) { builder.addLong(1, Long1, 0L); }
  public static void addOffsetSlot2(z3_2 builder, int Offset2) { builder.addOffset(2, Offset2, 0); }
  /**
   * Elements go in last to first, so {a, b, c} is added as c, b, a; a null array throws first.
   */
  public static int createOffsetVector(z3_2 builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endTable(z3_2 builder) {
    return builder.endObject();
  }
  public static void addLongSlot0(z3_2 builder, long Long0) { builder.addLong(0, Long0, 0L); }
}
