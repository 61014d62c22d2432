package app.table;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class IntByteShortTable extends a4_2 {
  /**
   * byteAt0 is the first parameter but is added last. The adds run ints, then short, then byte,
   * widest first.
   */
  public static int create(z3_2 builder, byte byteAt0, int intAt1, int intAt2, short shortAt3) {
    builder.startObject(4);
    addIntAt2(builder, intAt2);
    addIntAt1(builder, intAt1);
    addShortAt3(builder, shortAt3);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addIntAt2(z3_2 builder, int intAt2) {
    builder.addInt(2, intAt2, 0);
  }

  public static void addByteAt0(z3_2 builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }

  public static int end(z3_2 builder) {
    return builder.endObject();
  }

  public static void addShortAt3(z3_2 builder, short shortAt3) {
    builder.addShort(3, shortAt3, 0);
  }

  public static void addIntAt1(z3_2 builder, int intAt1) {
    builder.addInt(1, intAt1, 0);
  }
}
