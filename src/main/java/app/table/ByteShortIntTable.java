package app.table;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class ByteShortIntTable extends a4_2 {
  /**
   * Slots run byte, byte, short, byte, offset. The adds run widest first: offset, then short, then
   * bytes.
   */
  public static int create(z3_2 builder, byte byteAt0, byte byteAt1, short shortAt2, byte byteAt3, int offsetAt4) {
    // Five slots cover indexes 0–4.
    builder.startObject(5);
    addOffsetAt4(builder, offsetAt4);
    addShortAt2(builder, shortAt2);
    addByteAt3(builder, byteAt3);
    addByteAt1(builder, byteAt1);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addByteAt1(z3_2 builder, byte byteAt1) {
    builder.addByte(1, byteAt1, 0);
  }

  public static void addByteAt0(z3_2 builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }

  public static void addByteAt3(z3_2 builder, byte byteAt3) {
    builder.addByte(3, byteAt3, 0);
  }

  public static int end(z3_2 builder) {
    return builder.endObject();
  }

  public static void addShortAt2(z3_2 builder, short shortAt2) {
    builder.addShort(2, shortAt2, 0);
  }

  public static void addOffsetAt4(z3_2 builder, int offsetAt4) {
    builder.addOffset(4, offsetAt4, 0);
  }
}
