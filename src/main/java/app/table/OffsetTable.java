package app.table;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class OffsetTable extends a4_2 {
  /**
   * The object is opened here and only takes the offset, so whatever it points to must be built
   * before this call.
   */
  public static int create(z3_2 builder, int offsetZero) {
    builder.startObject(1);
    addOffsetAt0(builder, offsetZero);
    return end(builder);
  }

  public static int createOffsetVector(z3_2 builder, int[] values) {
    builder.startVector(4, values.length, 4);
    // Elements are pushed last to first. A null array throws before startVector runs, and an empty
    // array pushes nothing.
    for (int i = values.length - 1; i >= 0; i--) builder.addOffset(values[i]);
    return builder.endVector();
  }

  public static int end(z3_2 builder) {
    return builder.endObject();
  }

  public static void addOffsetAt0(z3_2 builder, int offsetAt0) {
    builder.addOffset(0, offsetAt0, 0);
  }
}
