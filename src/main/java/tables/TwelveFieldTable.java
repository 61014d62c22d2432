/*
 * Builds a twelve-slot FlatBuffers table of longs, doubles, floats, an int and one offset in a
 * single createTable call. The method opens the table and passes each argument to its slot adder.
 * That adder forwards slot index, value and a zero default to the builder. The method returns the
 * offset that endTable produces.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class TwelveFieldTable extends Table {
  public static int createTable(FlatBufferBuilder builder,
      long Long0,
      long Long1,
      long Long2,
      int Offset3,
      double Double4,
      double Double5,
      double Double6,
      float Float7,
      float Float8,
      float Float9,
      long Long10,
      int Int11) {
    builder.startTable(12);
    // All seven eight-byte fields are added before the four-byte ones, so the smaller fields fill
    // in behind them with less padding.
    addLongSlot10(builder, Long10);
    addDoubleSlot6(builder, Double6);
    addDoubleSlot5(builder, Double5);
    addDoubleSlot4(builder, Double4);
    addLongSlot2(builder, Long2);
    addLongSlot1(builder, Long1);
    addLongSlot0(builder, Long0);
    addIntSlot11(builder, Int11);
    addFloatSlot9(builder, Float9);
    addFloatSlot8(builder, Float8);
    addFloatSlot7(builder, Float7);
    // Offset3 must name an object finished before createTable was called, and 0 leaves slot 3
    // unset.
    addOffsetSlot3(builder, Offset3);
    return endTable(builder);
  }
  public static void addLongSlot0(FlatBufferBuilder builder, long Long0) { builder.addLong(0, Long0, 0L); }
  public static void addLongSlot1(FlatBufferBuilder builder, long Long1) { builder.addLong(1, Long1, 0L); }
  /**
   * Float9 is widened to double for the check against 0.0, so 0.0f is omitted and reads back as
   * 0.0.
   */
  public static void addFloatSlot9(FlatBufferBuilder builder, float Float9) { builder.addFloat(9, Float9, 0.0); }
  public static void addDoubleSlot4(FlatBufferBuilder builder, double Double4) { builder.addDouble(4, Double4, 0.0); }
  public static void addDoubleSlot5(FlatBufferBuilder builder, double Double5) { builder.addDouble(5, Double5, 0.0); }
  public static void addLongSlot10(FlatBufferBuilder builder, long Long10) { builder.addLong(10, Long10, 0L); }
  public static void addDoubleSlot6(FlatBufferBuilder builder, double Double6) { builder.addDouble(6, Double6, 0.0); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addOffsetSlot3(FlatBufferBuilder builder, int Offset3) { builder.addOffset(3, Offset3, 0); }
  public static void addIntSlot11(FlatBufferBuilder builder, int Int11) { builder.addInt(11, Int11, 0); }
  public static void addFloatSlot7(FlatBufferBuilder builder, float Float7) { builder.addFloat(7, Float7, 0.0); }
  public static void addFloatSlot8(FlatBufferBuilder builder, float Float8) { builder.addFloat(8, Float8, 0.0); }
  public static void addLongSlot2(FlatBufferBuilder builder, long Long2) { builder.addLong(2, Long2, 0L); }
}
