/*
 * Static helpers that write the 13 slots of one FlatBuffers table into a FlatBufferBuilder. Each
 * addX method puts one value into a fixed slot number, startRecord and endRecord bracket those
 * calls, and buildRecord does the whole table in one call. Slots 0 and 3 hold bytes, slot 8 holds
 * a long, and the rest hold string offsets; a field's slot number is its identity in the written
 * table, so changing one changes the layout.
 */
package app.request;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

public abstract class RecordWriter extends Table {
    public static void addOffset9(FlatBufferBuilder builder, int offset) {
        // The third argument is the default: FlatBuffers skips writing a value equal to it unless
        // force-defaults is on, so an offset of 0 leaves slot 9 unset.
        builder.addOffset(9, offset, 0);
    }

    public static void addOffset11(FlatBufferBuilder builder, int offset) {
        builder.addOffset(11, offset, 0);
    }

    public static void addOffset1(FlatBufferBuilder builder, int offset) {
        builder.addOffset(1, offset, 0);
    }

    public static void addOffset2(FlatBufferBuilder builder, int offset) {
        builder.addOffset(2, offset, 0);
    }

    public static void addLong8(FlatBufferBuilder builder, long value) {
        // A value of 0 equals the default and is not stored, so readers get 0 from the default
        // rather than from the buffer.
        builder.addLong(8, value, 0L);
    }

    public static void addOffset12(FlatBufferBuilder builder, int offset) {
        builder.addOffset(12, offset, 0);
    }

    /**
     * Adds the long first, then the 4-byte offsets, then the bytes, largest first, which keeps
     * alignment padding small. Offsets passed as 0, and bytes or the long equal to 0, are omitted
     * as defaults. Every offset must already have been created in this builder before the call.
     */
    public static int buildRecord(FlatBufferBuilder builder, byte byte0, int offset1, int offset2, byte byte3, int offset4, int offset5, int offset6, int offset7, long value8, int offset9, int offset10, int offset11, int offset12) {
        builder.startTable(13);
        RecordWriter.addLong8(builder, value8);
        RecordWriter.addOffset12(builder, offset12);
        RecordWriter.addOffset11(builder, offset11);
        RecordWriter.addOffset10(builder, offset10);
        RecordWriter.addOffset9(builder, offset9);
        RecordWriter.addOffset7(builder, offset7);
        RecordWriter.addOffset6(builder, offset6);
        RecordWriter.addOffset5(builder, offset5);
        RecordWriter.addOffset4(builder, offset4);
        RecordWriter.addOffset2(builder, offset2);
        RecordWriter.addOffset1(builder, offset1);
        RecordWriter.addByte3(builder, byte3);
        RecordWriter.addByte0(builder, byte0);
        return RecordWriter.endRecord(builder);
    }

    public static void addByte0(FlatBufferBuilder builder, byte value) {
        builder.addByte(0, value, 0);
    }

    public static void addOffset4(FlatBufferBuilder builder, int offset) {
        builder.addOffset(4, offset, 0);
    }

    public static void addOffset7(FlatBufferBuilder builder, int offset) {
        builder.addOffset(7, offset, 0);
    }

    public static void addByte3(FlatBufferBuilder builder, byte value) {
        builder.addByte(3, value, 0);
    }

    public static void addOffset6(FlatBufferBuilder builder, int offset) {
        builder.addOffset(6, offset, 0);
    }

    public static void addOffset10(FlatBufferBuilder builder, int offset) {
        builder.addOffset(10, offset, 0);
    }

    public static void startRecord(FlatBufferBuilder builder) {
        // Opens a table with room for slots 0 through 12.
        builder.startTable(13);
    }

    public static void addOffset5(FlatBufferBuilder builder, int offset) {
        builder.addOffset(5, offset, 0);
    }

    public static int endRecord(FlatBufferBuilder builder) {
        // Finishes the open table, writes its slot table and returns the table's offset for use in
        // a parent object or a finish call.
        return builder.endTable();
    }
}
