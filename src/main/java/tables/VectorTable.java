package tables;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class VectorTable extends a4_2 {
  /**
   * Adds elements in reverse: {a, b} is added as b, a.
   */
  public static int createOffsetVector(z3_2 builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
}
