/*
 * Byte stream built from ByteArray chunks that a producer adds with append and ends with markEof,
 * while a consumer pulls bytes with readBytes, readByte or skip. All list and cursor access
 * happens under one ReentrantLock. A reader that has caught up with the producer waits on notEmpty
 * for up to timeoutMs, and a timeout or interrupt closes the stream and throws. The read cursor is
 * readIndex (which chunk) plus readOffset (which byte in it). init supplies the timeout and the
 * reported length; without it, reads wait 10000 ms and length() returns 0.
 */
package app.net.stream;

import anet.channel.bytes.ByteArray;

import app.net.request.RequestConfig;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ChunkedInputStream extends anetwork.channel.aidl.ParcelableInputStream.Stub {

    public final AtomicBoolean closed = new AtomicBoolean(false);
    // Marks the end of the stream; consumed buffers are also replaced by it.
    public static final ByteArray EOF_SENTINEL = ByteArray.create(0);
    public int totalLength;
    public String requestId;
    public int timeoutMs;
    /**
     * Consumed entries stay in the list, replaced by the sentinel, so readIndex keeps addressing
     * the same chunk. close sets this list to null.
     */
    public LinkedList buffers = new LinkedList();
    public int readIndex;
    public int readOffset;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition notEmpty = this.lock.newCondition();

    public ChunkedInputStream() {
        this.timeoutMs = 10000;
        this.readIndex = 0;
        this.readOffset = 0;
        this.requestId = "";
    }

    /**
     * Sums the chunk lengths from readIndex onward and subtracts readOffset. For chunks of 5 and 3
     * bytes with readOffset 2, the result is 6; the sentinel adds 0.
     */
    @Override
    public int available() {
        if (this.closed.get()) {
            throw new RuntimeException("Stream is closed");
        }
        this.lock.lock();
        int totalBytesLeft = 0;
        int offset;
        try {
            if (this.readIndex == this.buffers.size()) {
                return 0;
            }
            ListIterator iterator = this.buffers.listIterator(this.readIndex);
            while (iterator.hasNext()) {
                totalBytesLeft += ((ByteArray) iterator.next()).getDataLength();
            }
            offset = this.readOffset;
        } finally {
            this.lock.unlock();
        }
        return totalBytesLeft - offset;
    }

    @Override
    public void close() {
        // compareAndSet lets only the first caller release the chunks, and the sentinel is skipped
        // because every instance shares it. After close, append does nothing, and available,
        // readBytes and readByte throw.
        if (this.closed.compareAndSet(false, true)) {
            this.lock.lock();
            try {
                Iterator it = this.buffers.iterator();
                while (it.hasNext()) {
                    ByteArray buff = (ByteArray) it.next();
                    if (buff != EOF_SENTINEL) {
                        buff.recycle();
                    }
                }
                this.buffers.clear();
                this.buffers = null;
                this.readIndex = -1;
                this.readOffset = -1;
                this.totalLength = 0;
            } finally {
                this.lock.unlock();
            }
        }
    }

    public void init(RequestConfig request, int totalBytesToRead) {
        this.totalLength = totalBytesToRead;
        this.requestId = request.requestId;
        this.timeoutMs = request.readTimeout;
    }

    /**
     * Wakes a single waiting reader through signal. Chunks passed in after close are dropped
     * without being recycled.
     */
    public void append(ByteArray buff) {
        if (this.closed.get()) {
            return;
        }
        this.lock.lock();
        try {
            this.buffers.add(buff);
            this.notEmpty.signal();
        } finally {
            this.lock.unlock();
        }
    }

    public void markEof() {
        append(EOF_SENTINEL);
    }

    @Override
    public int length() {
        return this.totalLength;
    }

    /**
     * Copies across chunks until count bytes are filled or the sentinel is reached. With chunks of
     * 5 and 3 and a count of 6, it copies 5, recycles the first chunk, then copies 1 and leaves
     * readOffset at 1. It returns -1 when nothing was copied, which includes a count of 0 and a
     * stream already at its end.
     */
    @Override
    public int readBytes(byte[] dst, int offset, int count) {
        if (this.closed.get()) {
            throw new RuntimeException("Stream is closed");
        }
        if (dst == null) {
            throw null;
        }
        if (offset < 0 || count < 0 || count + offset > dst.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int end = offset + count;
        int position = offset;
        this.lock.lock();
        try {
            while (position < end) {
                if (this.readIndex == this.buffers.size() && !this.notEmpty.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                    close();
                    throw new RuntimeException("await timeout.");
                }
                ByteArray nextData = (ByteArray) this.buffers.get(this.readIndex);
                if (nextData == EOF_SENTINEL) {
                    // The sentinel is not consumed, so every later read also stops here and
                    // reports -1.
                    break;
                }
                int remainingBytesInBuffer = nextData.getDataLength() - this.readOffset;
                int bytesRequested = end - position;
                if (remainingBytesInBuffer < bytesRequested) {
                    System.arraycopy(nextData.getBuffer(), this.readOffset, dst, position, remainingBytesInBuffer);
                    position += remainingBytesInBuffer;
                    recycleCurrent();
                    this.readIndex++;
                    this.readOffset = 0;
                } else {
                    // Taking exactly the bytes left keeps the chunk current with readOffset at its
                    // end. The next pass copies 0 bytes from it and then moves on.
                    System.arraycopy(nextData.getBuffer(), this.readOffset, dst, position, bytesRequested);
                    this.readOffset += bytesRequested;
                    position += bytesRequested;
                }
            }
        } catch (InterruptedException e) {
            close();
            throw new RuntimeException("await interrupt");
        } finally {
            this.lock.unlock();
        }
        return position <= offset ? -1 : position - offset;
    }

    /**
     * Swaps the current chunk for the sentinel before recycling it, so close will not recycle it
     * again. The lock is reentrant, so callers that already hold it can call this.
     */
    public final void recycleCurrent() {
        this.lock.lock();
        try {
            ByteArray byteArray = (ByteArray) this.buffers.set(this.readIndex, EOF_SENTINEL);
            byteArray.recycle();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public int read(byte[] buffer) {
        return readBytes(buffer, 0, buffer.length);
    }

    @Override
    public int readByte() {
        if (this.closed.get()) {
            throw new RuntimeException("Stream is closed");
        }
        this.lock.lock();
        try {
            // The loop continues while unread chunks exist or one arrives within timeoutMs;
            // otherwise it falls through to the timeout close below. It returns the byte as
            // 0..255, or -1 at the sentinel.
            while (this.readIndex != this.buffers.size() || this.notEmpty.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                ByteArray byteArray = (ByteArray) this.buffers.get(this.readIndex);
                if (byteArray == EOF_SENTINEL) {
                    return -1;
                }
                if (this.readOffset < byteArray.getDataLength()) {
                    byte b = byteArray.getBuffer()[this.readOffset];
                    this.readOffset++;
                    return b & 0xFF;
                }
                recycleCurrent();
                this.readIndex++;
                this.readOffset = 0;
            }
            close();
            throw new RuntimeException("await timeout.");
        } catch (InterruptedException e) {
            close();
            throw new RuntimeException("await interrupt");
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Skips only bytes that are already buffered, never waits, stops at the sentinel, and returns
     * the number of bytes actually skipped. With chunks of 5 and 3, readOffset 0 and a maxSkip of
     * 6, it recycles the first chunk, sets readOffset to 1 and returns 6.
     */
    @Override
    public long skip(int maxSkip) {
        this.lock.lock();
        try {
            int remainingBytesInBuffer = 0;
            while (remainingBytesInBuffer < maxSkip && this.readIndex != this.buffers.size()) {
                ByteArray buff = (ByteArray) this.buffers.get(this.readIndex);
                if (buff == EOF_SENTINEL) {
                    break;
                }
                int remaining = buff.getDataLength() - this.readOffset;
                if (remaining < maxSkip - remainingBytesInBuffer) {
                    remainingBytesInBuffer += remaining;
                    recycleCurrent();
                    this.readIndex++;
                    this.readOffset = 0;
                } else {
                    this.readOffset += maxSkip - remainingBytesInBuffer;
                    remainingBytesInBuffer = maxSkip;
                }
            }
            return remainingBytesInBuffer;
        } finally {
            this.lock.unlock();
        }
    }
}
