/*
 * Builds a two-slot FlatBuffers table holding a byte and an offset to an object already finished
 * on the same builder, and returns the table's offset.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class OffsetByteTable extends Table {
  public static int create(FlatBufferBuilder builder, byte byteAt0, int offsetAt1) {
    builder.startTable(2);
    // The 4-byte offset is written before the byte so both stay aligned.
    addOffsetAt1(builder, offsetAt1);
    addByteAt0(builder, byteAt0);
    return end(builder);
  }

  public static void addByteAt0(FlatBufferBuilder builder, byte byteAt0) {
    builder.addByte(0, byteAt0, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addOffsetAt1(FlatBufferBuilder builder, int offsetAt1) {
    builder.addOffset(1, offsetAt1, 0);
  }
}
