/*
 * Wraps a non-null byte array as a Glide Resource: get returns the same array, its length is
 * reported as the size, and recycle does nothing.
 */
package app.data;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayFetcher implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayFetcher(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public void recycle() {
        // 字节数组不需要执行任何清理操作
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public byte[] get() {
        return data;
    }
}
