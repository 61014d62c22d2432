package app.table;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class ByteLongShortTable extends a4_2 {
  /**
   * Long first, then int, short and byte. Four slots cover indexes 0–3.
   */
  public static int create(z3_2 builder, byte byteAt0, int intAt1, long longAt2, short shortAt3) {
    builder.startObject(4);
    addLongAt2(builder, longAt2);
    addIntAt1(builder, intAt1);
    addShortAt3(builder, shortAt3);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addShortAt3(z3_2 builder, short shortAt3) {
    builder.addShort(3, shortAt3, 0);
  }

  public static void addByteAt0(z3_2 builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }

  public static int end(z3_2 builder) {
    return builder.endObject();
  }

  public static void addLongAt2(z3_2 builder, long longAt2) {
    builder.addLong(2, longAt2, 0);
  }

  public static void addIntAt1(z3_2 builder, int intAt1) {
    builder.addInt(1, intAt1, 0);
  }
}
