package message;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * The request message table: task id (byte, slot 0), timeout (offset, 1), timestamp in seconds (long, 2),
 * request record (offset, 3), long vector (offset, 4) and string vector (offset, 5).
 */
public abstract class MessageWriter extends Table {
    public static int createLongVector(FlatBufferBuilder builder, long[] data) {
        builder.startVector(8, data.length, 8);
        for (int i = data.length - 1; i >= 0; i--) builder.addLong(data[i]);
        return builder.endVector();
    }

    public static int createStringVector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) builder.addOffset(offsets[i]);
        return builder.endVector();
    }

    public static void startMessage(FlatBufferBuilder builder) {
        builder.startTable(6);
    }

    public static void addTaskId(FlatBufferBuilder builder, byte taskId) {
        builder.addByte(0, taskId, 0);
    }

    public static void addTimeoutMs(FlatBufferBuilder builder, int timeoutOffset) {
        builder.addOffset(1, timeoutOffset, 0);
    }

    public static void addTimestamp(FlatBufferBuilder builder, long seconds) {
        builder.addLong(2, seconds, 0L);
    }

    public static void addRecord(FlatBufferBuilder builder, int recordOffset) {
        builder.addOffset(3, recordOffset, 0);
    }

    public static void addLongVector(FlatBufferBuilder builder, int vectorOffset) {
        builder.addOffset(4, vectorOffset, 0);
    }

    public static void addStringVector(FlatBufferBuilder builder, int vectorOffset) {
        builder.addOffset(5, vectorOffset, 0);
    }

    public static int endMessage(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void finishMessage(FlatBufferBuilder builder, int rootOffset) {
        builder.finish(rootOffset);
    }
}
