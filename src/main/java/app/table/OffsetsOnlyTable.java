/*
 * Builds a three-slot FlatBuffers table of offsets through explicit calls: start, then any of the
 * three adders, then end, which returns the table's offset. The referenced objects must be
 * finished before start is called.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class OffsetsOnlyTable extends Table {
  public static void addOffsetAt0(FlatBufferBuilder builder, int offsetVpnName) {
    builder.addOffset(0, offsetVpnName, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  /**
   * Opens a table with three vtable slots. Until end is called, no other table or vector can be
   * started on this builder.
   */
  public static void start(FlatBufferBuilder builder) {
    builder.startTable(3);
  }

  public static void addOffsetAt2(FlatBufferBuilder builder, int offsetIps) {
    builder.addOffset(2, offsetIps, 0);
  }

  public static void addOffsetAt1(FlatBufferBuilder builder, int offsetDnsServer) {
    builder.addOffset(1, offsetDnsServer, 0);
  }
}
