/*
 * Builds a three-slot FlatBuffers table with two offsets and a byte, plus a helper that packs an
 * int array of offsets into a vector. Every object referenced by those offsets, including the
 * vector, must be finished before create opens the table.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class IntOffsetByteTable extends Table {
  public static int create(FlatBufferBuilder builder, int offsetEntries, int offsetKey, byte byteAt2) {
    builder.startTable(3);
    // Slot 1 receives offsetKey and slot 0 receives offsetEntries. Both 4-byte offsets are written
    // before the single byte.
    addOffsetAt1(builder, offsetKey);
    addOffsetAt0(builder, offsetEntries);
    addByteAt2(builder, byteAt2);
    return end(builder);
  }

  public static void addOffsetAt1(FlatBufferBuilder builder, int offsetAt1) {
    builder.addOffset(1, offsetAt1, 0);
  }

  public static int createOffsetVector(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    // Each element is pushed last to first so the vector reads in array order. The builder's
    // addOffset turns each absolute offset into one relative to where it is written, so only
    // offsets of objects already in this builder are valid.
    for (int i = values.length - 1; i >= 0; i--) builder.addOffset(values[i]);
    return builder.endVector();
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addOffsetAt0(FlatBufferBuilder builder, int offsetAt0) {
    builder.addOffset(0, offsetAt0, 0);
  }

  public static void addByteAt2(FlatBufferBuilder builder, byte byteAt2) {
    builder.addByte(2, byteAt2, 0);
  }
}
