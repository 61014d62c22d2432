/*
 * Builds a four-slot FlatBuffers table of three offsets and a flags byte, plus two helpers that
 * turn int arrays of offsets into vectors. Any vector or object referenced must be finished before
 * create starts the table, because table and vector construction cannot be nested on one builder.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class OffsetByteVectorTable extends Table {
  public static int create(FlatBufferBuilder builder, int offsetSt, byte flags, int offsetEm, int offsetIv) {
    builder.startTable(4);
    // Slot 3 gets offsetIv, slot 2 gets offsetEm and slot 0 gets offsetSt. All three 4-byte
    // offsets go in before the one-byte flags in slot 1.
    addOffsetAt3(builder, offsetIv);
    addOffsetAt2(builder, offsetEm);
    addOffsetAt0(builder, offsetSt);
    addByteAt1(builder, flags);
    return end(builder);
  }

  public static int createOffsetVector(FlatBufferBuilder builder, int[] values) {
    // The elements are 4 bytes wide with 4-byte alignment and are pushed in reverse, so index 0 of
    // the finished vector is values[0]. A zero-length array gives an empty vector.
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) builder.addOffset(values[i]);
    return builder.endVector();
  }

  public static int createOffsetVectorAlt(FlatBufferBuilder builder, int[] values) {
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) builder.addOffset(values[i]);
    return builder.endVector();
  }

  public static void addOffsetAt2(FlatBufferBuilder builder, int offsetAt2) {
    builder.addOffset(2, offsetAt2, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addOffsetAt0(FlatBufferBuilder builder, int offsetAt0) {
    builder.addOffset(0, offsetAt0, 0);
  }

  public static void addByteAt1(FlatBufferBuilder builder, byte byteAt1) {
    builder.addByte(1, byteAt1, 0);
  }

  public static void addOffsetAt3(FlatBufferBuilder builder, int offsetAt3) {
    builder.addOffset(3, offsetAt3, 0);
  }
}
