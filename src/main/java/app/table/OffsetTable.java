/*
 * Builds a one-slot FlatBuffers table that refers to a single object by offset, and can pack an
 * array of offsets into a vector first. Build the vector, then pass its offset to create.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class OffsetTable extends Table {
  public static int create(FlatBufferBuilder builder, int offsetZero) {
    builder.startTable(1);
    addOffsetAt0(builder, offsetZero);
    return end(builder);
  }

  public static int createOffsetVector(FlatBufferBuilder builder, int[] values) {
    // Offsets are pushed from the end of the array back to the start, so the finished vector reads
    // in array order. Each must point to an object already written to this builder.
    builder.startVector(4, values.length, 4);
    for (int i = values.length - 1; i >= 0; i--) builder.addOffset(values[i]);
    return builder.endVector();
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addOffsetAt0(FlatBufferBuilder builder, int offsetAt0) {
    builder.addOffset(0, offsetAt0, 0);
  }
}
