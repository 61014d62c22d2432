/*
 * Builds a nine-slot FlatBuffers table of bytes, ints and floats in one createTable call. The
 * method opens the table and hands each argument to a one-line adder that passes slot index, value
 * and a zero default to the builder. It returns the offset that endTable produces.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class NineFieldMixedTable extends Table {
  public static int createTable(FlatBufferBuilder builder,
      byte Byte0,
      int Int1,
      float Float1,
      float Float2,
      float Float3,
      int Int2,
      byte Byte1,
      byte Byte2,
      float Float4) {
    builder.startTable(9);
    // The four-byte floats and ints are added before the three single bytes, which then pack in
    // behind them with less alignment padding.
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
  public static void addByteSlot6(FlatBufferBuilder builder, byte Byte1) { builder.addByte(6, Byte1, 0); }
  /**
   * The float is widened to double for the check against 0.0, so 0.0f and -0.0f are left out and
   * read back as 0.0.
   */
  public static void addFloatSlot4(FlatBufferBuilder builder, float Float3) { builder.addFloat(4, Float3, 0.0); }
  /**
   * A byte of 0 is omitted from the buffer; any other value, negative ones included, is stored in
   * its one-byte field.
   */
  public static void addByteSlot0(FlatBufferBuilder builder, byte Byte0) { builder.addByte(0, Byte0, 0); }
  public static void addFloatSlot3(FlatBufferBuilder builder, float Float2) { builder.addFloat(3, Float2, 0.0); }
  public static void addFloatSlot8(FlatBufferBuilder builder, float Float4) { builder.addFloat(8, Float4, 0.0); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addIntSlot1(FlatBufferBuilder builder, int Int1) { builder.addInt(1, Int1, 0); }
  public static void addByteSlot7(FlatBufferBuilder builder, byte Byte2) { builder.addByte(7, Byte2, 0); }
  public static void addFloatSlot2(FlatBufferBuilder builder, float Float1) { builder.addFloat(2, Float1, 0.0); }
  public static void addIntSlot5(FlatBufferBuilder builder, int Int2) { builder.addInt(5, Int2, 0); }
}
