/*
 * Builds an eleven-slot FlatBuffers table in one call. createTable opens the table and passes each
 * argument to a one-line adder, which hands the builder its slot index, the value and a zero
 * default. It then closes the table with endTable and returns the table's offset. The adders can
 * also be called alone, between the builder's startTable(11) and endTable.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class ElevenFieldTable extends Table {
  public static int createTable(FlatBufferBuilder builder,
      double Double0,
      double Double1,
      double Double2,
      double Double3,
      long Long0,
      int Int0,
      int Int1,
      long Long1,
      double Double4,
      long Long2,
      double Double5) {
    // Eleven slots cover indices 0 to 10, and every adder below uses an index in that range.
    builder.startTable(11);
    // The eight-byte doubles and longs go in before the two four-byte ints, so the builder needs
    // less alignment padding; which slot a value lands in is set by its adder, not by this call
    // order.
    addDoubleSlot10(builder, Double5);
    addLongSlot9(builder, Long2);
    addDoubleSlot8(builder, Double4);
    addLongSlot7(builder, Long1);
    addLongSlot4(builder, Long0);
    addDoubleSlot3(builder, Double3);
    addDoubleSlot2(builder, Double2);
    addDoubleSlot1(builder, Double1);
    addDoubleSlot0(builder, Double0);
    addIntSlot6(builder, Int1);
    addIntSlot5(builder, Int0);
    return endTable(builder);
  }
  public static void addDoubleSlot1(FlatBufferBuilder builder, double Double1) { builder.addDouble(1, Double1, 0.0); }
  public static void addLongSlot9(FlatBufferBuilder builder, long Long2) { builder.addLong(9, Long2, 0L); }
  public static void addDoubleSlot8(FlatBufferBuilder builder, double Double4) { builder.addDouble(8, Double4, 0.0); }
  /**
   * A value equal to the default 0.0 is not written, and the reader gets 0.0 back from the empty
   * slot; since -0.0 == 0.0 in Java, -0.0 is dropped too, while NaN is stored.
   */
  public static void addDoubleSlot0(FlatBufferBuilder builder, double Double0) { builder.addDouble(0, Double0, 0.0); }
  public static void addIntSlot6(FlatBufferBuilder builder, int Int1) { builder.addInt(6, Int1, 0); }
  public static void addDoubleSlot3(FlatBufferBuilder builder, double Double3) { builder.addDouble(3, Double3, 0.0); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addLongSlot4(FlatBufferBuilder builder, long Long0) { builder.addLong(4, Long0, 0L); }
  public static void addDoubleSlot2(FlatBufferBuilder builder, double Double2) { builder.addDouble(2, Double2, 0.0); }
  public static void addIntSlot5(FlatBufferBuilder builder, int Int0) { builder.addInt(5, Int0, 0); }
  public static void addLongSlot7(FlatBufferBuilder builder, long Long1) { builder.addLong(7, Long1, 0L); }
  public static void addDoubleSlot10(FlatBufferBuilder builder, double Double5) { builder.addDouble(10, Double5, 0.0); }
}
