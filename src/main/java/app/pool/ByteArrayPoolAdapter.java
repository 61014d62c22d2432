/*
 * Describes byte arrays to an array pool: the size in bytes equals the array length, since each
 * element is one byte.
 */
package app.pool;

public final class ByteArrayPoolAdapter implements ArrayAdapter {
    public int getSize(byte[] array) {
        return array.length;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getArrayLengthInBytes(Object array) {
        return getSize((byte[]) array);
    }

    @Override
    public int getElementSizeInBytes() {
        return 1;
    }

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }
}
