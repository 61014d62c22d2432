/*
 * Builds a FlatBuffers table of ints in two shapes. create opens nine slots and writes only slots
 * 2, 3, 4 and 8. createExtended opens ten slots and writes slots 0 through 9. Each returns the
 * table's offset from end, and slots left out read back as the default 0.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class TenIntTable extends Table {
  public static int create(FlatBufferBuilder builder, int intAt2, int intAt3, int intAt4, int intAt8) {
    // Nine slots cover slot indices 0 to 8, so slot 8 fits. Slots 0, 1 and 5 to 7 are never
    // written on this path.
    builder.startTable(9);
    addIntAt4(builder, intAt4);
    addIntAt3(builder, intAt3);
    addIntAt2(builder, intAt2);
    // Slot 8 is added after the others. The ints are all 4 bytes, so order changes only where they
    // land in the buffer.
    addIntAt8(builder, intAt8);
    return end(builder);
  }

  public static void addIntAt2(FlatBufferBuilder builder, int intAt2) {
    builder.addInt(2, intAt2, 0);
  }

  public static void addIntAt6(FlatBufferBuilder builder, int intAt6) {
    builder.addInt(6, intAt6, 0);
  }

  public static void addIntAt8(FlatBufferBuilder builder, int intAt8) {
    builder.addInt(8, intAt8, 0);
  }

  public static int createExtended(FlatBufferBuilder builder, int intAt0, int intAt1, int intAt2, int intAt3, int intAt4, int intAt5, int intAt6, int intAt7, int intAt8, int intAt9) {
    // Ten slots make room for slot 9, which create's nine-slot table does not have. A reader
    // asking for slot 9 on a create-built table gets the default 0.
    builder.startTable(10);
    // Every slot from 9 down to 0 is written, but any argument equal to 0 is still omitted. For
    // example, createExtended with all zeros stores no field data at all.
    addIntAt9(builder, intAt9);
    addIntAt8(builder, intAt8);
    addIntAt7(builder, intAt7);
    addIntAt6(builder, intAt6);
    addIntAt5(builder, intAt5);
    addIntAt4(builder, intAt4);
    addIntAt3(builder, intAt3);
    addIntAt2(builder, intAt2);
    addIntAt1(builder, intAt1);
    addIntAt0(builder, intAt0);
    return end(builder);
  }

  public static void addIntAt3(FlatBufferBuilder builder, int intAt3) {
    builder.addInt(3, intAt3, 0);
  }

  public static void addIntAt7(FlatBufferBuilder builder, int intAt7) {
    builder.addInt(7, intAt7, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addIntAt1(FlatBufferBuilder builder, int intAt1) {
    builder.addInt(1, intAt1, 0);
  }

  public static void addIntAt5(FlatBufferBuilder builder, int intAt5) {
    builder.addInt(5, intAt5, 0);
  }

  public static void addIntAt0(FlatBufferBuilder builder, int intAt0) {
    builder.addInt(0, intAt0, 0);
  }

  public static void addIntAt4(FlatBufferBuilder builder, int intAt4) {
    builder.addInt(4, intAt4, 0);
  }

  public static void addIntAt9(FlatBufferBuilder builder, int intAt9) {
    builder.addInt(9, intAt9, 0);
  }
}
