package tables;

import com.loc.a4_2;
import com.loc.z3_2;

public abstract class NineFieldMixedTable extends a4_2 {
  /**
   * Parameter names don't give slots: Int2 lands in slot 5, Byte1 in 6, Byte2 in 7, Float4 in 8.
   */
  public static int createTable(z3_2 builder,
      byte Byte0,
      int Int1,
      float Float1,
      float Float2,
      float Float3,
      int Int2,
      byte Byte1,
      byte Byte2,
      float Float4) {
    // Nine covers slots 0 to 8, and all of them are set below.
    builder.startObject(9);
    // Four-byte floats and ints go first, slot 8 down to 1, then the one-byte values in slots 7, 6
    // and 0.
    addFloatSlot8(builder, Float4);
    addIntSlot5(builder, Int2);
    addFloatSlot4(builder, Float3);
    addFloatSlot3(builder, Float2);
    addFloatSlot2(builder, Float1);
    addIntSlot1(builder, Int1);
    addByteSlot7(builder, Byte2);
    addByteSlot6(builder, Byte1);
    addByteSlot0(builder, Byte0);
    return endTable(builder);
  }
  public static void addByteSlot6(z3_2 builder, byte Byte1) { builder.addByte(6, Byte1, 0); }
  public static void addFloatSlot4(z3_2 builder, float Float3) { builder.addFloat(4, Float3, 0.0); }
  public static void addByteSlot0(z3_2 builder, byte Byte0) { builder.addByte(0, Byte0, 0); }
  public static void addFloatSlot3(z3_2 builder, float Float2) { builder.addFloat(3, Float2, 0.0); }
  public static void addFloatSlot8(z3_2 builder, float Float4) { builder.addFloat(8, Float4, 0.0); }
  public static int endTable(z3_2 builder) {
    return builder.endObject();
  }
  public static void addIntSlot1(z3_2 builder, int Int1) { builder.addInt(1, Int1, 0); }
  public static void addByteSlot7(z3_2 builder, byte Byte2) { builder.addByte(7, Byte2, 0); }
  public static void addFloatSlot2(z3_2 builder, float Float1) { builder.addFloat(2, Float1, 0.0); }
  public static void addIntSlot5(z3_2 builder, int Int2) { builder.addInt(5, Int2, 0); }
}
