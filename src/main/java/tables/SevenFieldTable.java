/*
 * Builds a seven-slot FlatBuffers table from a long, two doubles, two floats and two offsets in a
 * single createTable call. The call opens the table, fills each slot through its adder and returns
 * the offset from endTable.
 */
package tables;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class SevenFieldTable extends Table {
  public static int createTable(FlatBufferBuilder builder,
      long Long0,
      double Double0,
      double Double1,
      float Float0,
      float Float1,
      int Offset1,
      int Offset2) {
    builder.startTable(7);
    // Eight-byte values go in first and the four-byte offsets and floats after, which keeps
    // alignment padding down.
    addDoubleSlot2(builder, Double1);
    addDoubleSlot1(builder, Double0);
    addLongSlot0(builder, Long0);
    // Offset2 goes to slot 6 and Offset1 to slot 5; each must name an object already finished in
    // this builder, and 0 leaves its slot unset.
    addOffsetSlot6(builder, Offset2);
    addOffsetSlot5(builder, Offset1);
    addFloatSlot4(builder, Float1);
    addFloatSlot3(builder, Float0);
    return endTable(builder);
  }
  public static void addDoubleSlot2(FlatBufferBuilder builder, double Double2) { builder.addDouble(2, Double2, 0.0); }
  public static void addDoubleSlot1(FlatBufferBuilder builder, double Double1) { builder.addDouble(1, Double1, 0.0); }
  public static void addLongSlot0(FlatBufferBuilder builder, long Long0) { builder.addLong(0, Long0, 0L); }
  public static int endTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
  public static void addOffsetSlot5(FlatBufferBuilder builder, int Offset5) { builder.addOffset(5, Offset5, 0); }
  public static void addOffsetSlot6(FlatBufferBuilder builder, int Offset6) { builder.addOffset(6, Offset6, 0); }
  public static void addFloatSlot3(FlatBufferBuilder builder, float Float3) { builder.addFloat(3, Float3, 0.0); }
  public static void addFloatSlot4(FlatBufferBuilder builder, float Float4) { builder.addFloat(4, Float4, 0.0); }
}
