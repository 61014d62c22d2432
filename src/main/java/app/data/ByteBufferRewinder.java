/*
 * Lets Glide reread a ByteBuffer from its start: the nested Factory wraps each buffer in a
 * rewinder, and rewindAndGet moves its position back to zero before returning that same buffer.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset; the limit is kept, so bytes past the limit stay unreadable after
     * rewinding.
     */
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // 不需要执行任何清理操作
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer buffer) {
            return new ByteBufferRewinder(buffer);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
