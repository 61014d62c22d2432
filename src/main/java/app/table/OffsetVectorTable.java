/*
 * Builds a three-slot FlatBuffers table of offsets, plus helpers that write byte arrays and offset
 * arrays as vectors. Every vector has to be ended before create calls startTable, since the
 * builder forbids starting a vector inside an open table.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class OffsetVectorTable extends Table {
  public static int create(FlatBufferBuilder builder, int offsetDeviceName, int offsetDomain, int offsetDevices) {
    builder.startTable(3);
    // Slots are filled from 2 down to 0: offsetDevices, then offsetDomain, then offsetDeviceName.
    // An argument of 0 leaves its slot absent.
    addOffsetAt2(builder, offsetDevices);
    addOffsetAt1(builder, offsetDomain);
    addOffsetAt0(builder, offsetDeviceName);
    return end(builder);
  }

  public static int createByteVector(FlatBufferBuilder builder, byte[] values) {
    // Bytes are pushed last to first with 1-byte alignment, so a byte array {1, 2} is stored and
    // read as 1, 2.
    builder.startVector(1, values.length, 1);
    for (int i = values.length - 1; i >= 0; i--) builder.addByte(values[i]);
    return builder.endVector();
  }

  public static int createByteVectorAlt(FlatBufferBuilder builder, byte[] values) {
    builder.startVector(1, values.length, 1);
    for (int i = values.length - 1; i >= 0; i--) builder.addByte(values[i]);
    return builder.endVector();
  }

  public static void addOffsetAt1(FlatBufferBuilder builder, int offsetAt1) {
    builder.addOffset(1, offsetAt1, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addOffsetAt0(FlatBufferBuilder builder, int offsetAt0) {
    builder.addOffset(0, offsetAt0, 0);
  }

  public static int createOffsetVector(FlatBufferBuilder builder, int[] values) {
    // Each 4-byte element is written through addOffset, which stores it relative to its own
    // position. Values therefore must be offsets returned earlier by this builder.
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) builder.addOffset(values[i]);
    return builder.endVector();
  }

  public static void addOffsetAt2(FlatBufferBuilder builder, int offsetAt2) {
    builder.addOffset(2, offsetAt2, 0);
  }
}
