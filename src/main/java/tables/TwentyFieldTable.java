/*
 * Writes a twenty-slot FlatBuffers table from ints, a float, longs, doubles and one offset in one
 * createTable call. Each argument reaches the builder through a one-line adder that names its slot
 * and a zero default. createTable calls the adders widest-first between startTable(20) and
 * endTable, then returns the table's offset. Arguments are numbered after their slots, so Double19
 * lands in slot 19 and Int0 in slot 0.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class TwentyFieldTable extends Table {
  public static int createTable(FlatBufferBuilder builder,
      int Int0,
      double Double1,
      double Double2,
      double Double3,
      float Float4,
      long Long5,
      double Double6,
      double Double7,
      double Double8,
      int Offset9,
      int Int10,
      int Int11,
      double Double12,
      double Double13,
      long Long14,
      long Long15,
      double Double16,
      int Int17,
      int Int18,
      double Double19) {
    // Twenty slots cover indices 0 to 19, and every adder below uses an index in that range.
    builder.startTable(20);
    // The thirteen eight-byte values come first, in descending slot order, then the seven
    // four-byte ones, so alignment padding stays small.
    addDoubleSlot19(builder, Double19);
    addDoubleSlot16(builder, Double16);
    addLongSlot15(builder, Long15);
    addLongSlot14(builder, Long14);
    addDoubleSlot13(builder, Double13);
    addDoubleSlot12(builder, Double12);
    addDoubleSlot8(builder, Double8);
    addDoubleSlot7(builder, Double7);
    addDoubleSlot6(builder, Double6);
    addLongSlot5(builder, Long5);
    addDoubleSlot3(builder, Double3);
    addDoubleSlot2(builder, Double2);
    addDoubleSlot1(builder, Double1);
    addIntSlot18(builder, Int18);
    addIntSlot17(builder, Int17);
    addIntSlot11(builder, Int11);
    addIntSlot10(builder, Int10);
    // Offset9 must already point to a finished object in this builder; an offset of 0 is the
    // default and leaves slot 9 empty.
    addOffsetSlot9(builder, Offset9);
    addFloatSlot4(builder, Float4);
    addIntSlot0(builder, Int0);
    return endTable(builder);
  }
  /**
   * A long of 0L is skipped; any other value is stored as eight bytes aligned to eight.
   */
  public static void addLongSlot5(FlatBufferBuilder builder, long Long5) { builder.addLong(5, Long5, 0L); }
  public static void addIntSlot18(FlatBufferBuilder builder, int Int18) { builder.addInt(18, Int18, 0); }
  public static void addDoubleSlot3(FlatBufferBuilder builder, double Double3) { builder.addDouble(3, Double3, 0.0); }
  public static void addLongSlot15(FlatBufferBuilder builder, long Long15) { builder.addLong(15, Long15, 0L); }
  public static void addDoubleSlot13(FlatBufferBuilder builder, double Double13) { builder.addDouble(13, Double13, 0.0); }
  public static void addDoubleSlot1(FlatBufferBuilder builder, double Double1) { builder.addDouble(1, Double1, 0.0); }
  public static void addDoubleSlot2(FlatBufferBuilder builder, double Double2) { builder.addDouble(2, Double2, 0.0); }
  public static void addIntSlot11(FlatBufferBuilder builder, int Int11) { builder.addInt(11, Int11, 0); }
  public static void addDoubleSlot19(FlatBufferBuilder builder, double Double19) { builder.addDouble(19, Double19, 0.0); }
  public static void addIntSlot10(FlatBufferBuilder builder, int Int10) { builder.addInt(10, Int10, 0); }
  public static void addDoubleSlot12(FlatBufferBuilder builder, double Double12) { builder.addDouble(12, Double12, 0.0); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  /**
   * Int0 = 0 is left out of the buffer, while Int0 = -1 is stored.
   */
  public static void addIntSlot0(FlatBufferBuilder builder, int Int0) { builder.addInt(0, Int0, 0); }
  public static void addDoubleSlot8(FlatBufferBuilder builder, double Double8) { builder.addDouble(8, Double8, 0.0); }
  public static void addLongSlot14(FlatBufferBuilder builder, long Long14) { builder.addLong(14, Long14, 0L); }
  public static void addFloatSlot4(FlatBufferBuilder builder, float Float4) { builder.addFloat(4, Float4, 0.0); }
  /**
   * An offset of 0 matches the default, so the field is absent rather than pointing anywhere.
   */
  public static void addOffsetSlot9(FlatBufferBuilder builder, int Offset9) { builder.addOffset(9, Offset9, 0); }
  public static void addIntSlot17(FlatBufferBuilder builder, int Int17) { builder.addInt(17, Int17, 0); }
  public static void addDoubleSlot6(FlatBufferBuilder builder, double Double6) { builder.addDouble(6, Double6, 0.0); }
  public static void addDoubleSlot16(FlatBufferBuilder builder, double Double16) { builder.addDouble(16, Double16, 0.0); }
  public static void addDoubleSlot7(FlatBufferBuilder builder, double Double7) { builder.addDouble(7, Double7, 0.0); }
}
