package app.request;

import static org.junit.Assert.assertEquals;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

import org.junit.Test;

public class RecordWriterTest {
    /** Reads a finished record back through FlatBuffers' own table accessors (slot i at vtable 4 + 2i). */
    static class Reader extends Table {
        Reader(ByteBuffer buf) {
            __reset(buf.getInt(buf.position()) + buf.position(), buf);
        }

        byte getByte(int slot) {
            int o = __offset(4 + 2 * slot);
            return o != 0 ? bb.get(bb_pos + o) : 0;
        }

        long getLong(int slot) {
            int o = __offset(4 + 2 * slot);
            return o != 0 ? bb.getLong(bb_pos + o) : 0L;
        }

        String getString(int slot) {
            int o = __offset(4 + 2 * slot);
            return o != 0 ? __string(bb_pos + o) : null;
        }
    }

    @Test
    public void recordIsReadBackFieldByField() {
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        int[] s = new int[13];
        for (int i : new int[]{1, 2, 4, 5, 6, 7, 9, 10, 11, 12}) {
            s[i] = builder.createString("f" + i);
        }
        int root = RecordWriter.buildRecord(builder, (byte) 7, s[1], s[2], (byte) -3, s[4], s[5], s[6], s[7],
                1234567890123L, s[9], s[10], s[11], s[12]);
        builder.finish(root);

        Reader r = new Reader(ByteBuffer.wrap(builder.sizedByteArray()).order(java.nio.ByteOrder.LITTLE_ENDIAN));
        assertEquals(7, r.getByte(0));
        assertEquals(-3, r.getByte(3));
        assertEquals(1234567890123L, r.getLong(8));
        for (int i : new int[]{1, 2, 4, 5, 6, 7, 9, 10, 11, 12}) {
            assertEquals("f" + i, r.getString(i));
        }
    }
}
