/*
 * Builds a two-slot FlatBuffers table pairing a byte with an offset, and a helper that serializes
 * a byte array as a vector. The vector must be finished before create starts the table, because
 * the builder rejects nested construction.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class ByteOffsetTable extends Table {
  public static int create(FlatBufferBuilder builder, byte byteAt0, int offsetAt1) {
    builder.startTable(2);
    addOffsetAt1(builder, offsetAt1);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static int createByteVector(FlatBufferBuilder builder, byte[] values) {
    builder.startVector(1, values.length, 1);
    // The buffer is written back to front, so values are pushed last to first. For {7, 8, 9} this
    // adds 9, 8, 7, and index 0 reads back as 7. An empty array yields an empty vector.
    for (int i = values.length - 1; i >= 0; i--) builder.addByte(values[i]);
    return builder.endVector();
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addOffsetAt1(FlatBufferBuilder builder, int offsetAt1) {
    builder.addOffset(1, offsetAt1, 0);
  }

  public static void addByteAt0(FlatBufferBuilder builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }
}
