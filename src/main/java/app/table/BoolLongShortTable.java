/*
 * Builds a six-slot FlatBuffers table from a boolean, a long, three shorts and one offset to an
 * object already written to the same builder. create opens the table, writes every field through
 * its slot adder and closes it with end, which returns the new table's offset. The adders can also
 * be called by hand between builder.startTable(6) and end.
 */
package app.table;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class BoolLongShortTable extends Table {
  public static int create(FlatBufferBuilder builder, boolean boolAt0, long longAt1, short shortAt2, int offsetAt3, short shortAt4, short shortAt5) {
    builder.startTable(6);
    // Fields go in from widest to narrowest: the 8-byte long, the 4-byte offset, the shorts, then
    // the 1-byte boolean. The buffer grows backward, so each narrower write stays aligned without
    // padding.
    addLongAt1(builder, longAt1);
    addOffsetAt3(builder, offsetAt3);
    addShortAt5(builder, shortAt5);
    addShortAt4(builder, shortAt4);
    addShortAt2(builder, shortAt2);
    addBooleanAt0(builder, boolAt0);
    return end(builder);
  }

  public static void addBooleanAt0(FlatBufferBuilder builder, boolean boolAt0) {
    // A false value equals the default and is not stored unless the builder forces defaults, so a
    // reader of slot 0 gets false either way.
    builder.addBoolean(0, boolAt0, false);
  }

  public static void addOffsetAt3(FlatBufferBuilder builder, int offsetAt3) {
    builder.addOffset(3, offsetAt3, 0);
  }

  public static void addShortAt4(FlatBufferBuilder builder, short shortAt4) {
    builder.addShort(4, shortAt4, 0);
  }

  public static int end(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static void addShortAt2(FlatBufferBuilder builder, short shortAt2) {
    builder.addShort(2, shortAt2, 0);
  }

  public static void addLongAt1(FlatBufferBuilder builder, long longAt1) {
    builder.addLong(1, longAt1, 0);
  }

  public static void addShortAt5(FlatBufferBuilder builder, short shortAt5) {
    builder.addShort(5, shortAt5, 0);
  }
}
