package app.table;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class OffsetByteTable extends a4_2 {
  public static int create(z3_2 builder, byte byteAt0, int offsetAt1) {
    builder.startObject(2);
    // The offset is added before the byte, wider field first, even though the byte holds the lower
    // slot.
    addOffsetAt1(builder, offsetAt1);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addByteAt0(z3_2 builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }

  public static int end(z3_2 builder) {
    return builder.endObject();
  }

  public static void addOffsetAt1(z3_2 builder, int offsetAt1) {
    builder.addOffset(1, offsetAt1, 0);
  }
}
