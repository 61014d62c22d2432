// Stand-in for Alibaba's network SDK byte buffer (anet.channel.bytes.ByteArray, not served): a byte[]
// of which all bytes count as data; recycle() drops the data (no pooling).
package anet.channel.bytes;

public class ByteArray {
    private byte[] buffer;
    private int dataLength;

    private ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public static ByteArray create(int length) {
        return new ByteArray(new byte[length], length);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void recycle() {
        buffer = new byte[0];
        dataLength = 0;
    }
}
