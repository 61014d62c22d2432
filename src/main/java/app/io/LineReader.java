package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 从 {@code InputStream} 逐行读取文本行。一行以换行符结束，换行符前的回车符不包含在结果中。
 *
 * <p>此类不支持 mark/reset。
 */
public class LineReader implements Closeable {
    public final InputStream inputStream;
    /** 读取行所用的编码. */
    public final Charset charset;
    /**
     * buf is null once closed. Unread bytes are buf[end..pos): end is the next byte to read, and
     * pos is the count of valid bytes.
     */
    public byte[] buf;
    /** 我们读取了缓冲区中的字节数.*/
    public int end;
    /** 我们在缓冲区中刚刚读取的字节数.*/
    public int pos;

    /**
     * 创建一个 LineReader 以读取给定的InputStream  charset。缓冲区容量为 8192 字节。
     *
     * @param inputStream 读取行的输入流。
     * @param charset     读取行的编码。
     * @throws NullPointerException     if {@code inputStream} 或 {@code charset} 或两者都为空
     * @throws IllegalArgumentException 如果指定的字符集不受支持
     */
    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    /**
     * 创建一个 LineReader 以读取给定InputStream charset 容量的 。
     *
     * @param inputStream 从中读取数据的输入流。
     * @param capacity    缓冲区的字节容量。
     * @param charset     读取行的编码。
     * @throws NullPointerException     if {@code inputStream} 或 {@code charset} 或两者都为空
     * @throws IllegalArgumentException 如果容量为负数或者
     *                                  如果指定的字符集不受支持
     */
    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Only CharsetUtil.SUPPORTED_CHARSET is accepted, compared with equals.
        if (!(charset.equals(CharsetUtil.SUPPORTED_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = inputStream;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    /**
     * 关闭此读取器和底层流。
     *
     * @throws IOException 如果关闭底层流失败
     */
    public void close() throws IOException {
        // Locks the stream so close and readLine exclude each other. A second close does not close
        // the stream again.
        synchronized (inputStream) {
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }

    /**
     * 读取下一行。一行以换行符结束，换行符前的回车符不包含在结果中。
     *
     * @return 该行的内容，不包括行终止符
     * @throws EOFException 如果在找到换行符之前到达流的末尾
     * @throws IOException  如果读取器已关闭或读取失败
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // 如果缓冲数据已读完，读取流
            if (end >= pos) {
                // At end of stream this throws EOFException rather than returning null.
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            // 尝试在缓冲数据中找到LF，如果成功则返回该行
            for (int i = end; i != pos; ++i) {
                if (buf[i] == '\n') {
                    // A CR is dropped only when it sits in this buffer right before the LF. With
                    // "ab\r\n" and end = 0, i = 3 gives lineEnd = 2, the result "ab" and end = 4.
                    int lineEnd = (i != end && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, end, lineEnd - end, charset.name());
                    end = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            // 让我们在已经读取的字符基础上预测最多 80 个字符。
            ByteArrayOutputStream out = new ByteArrayOutputStream(pos - end + 80) {
                @Override
                public String toString() {
                    // buf and count here belong to the output stream, not the reader. This drops a
                    // CR that ended one buffer when its LF starts the next.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                // Saves the unread bytes before fillBuffer overwrites the buffer.
                out.write(buf, end, pos - end);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                // 标记未终止的行，以防 fillBuffer 抛出 EOFException 或 IOException。
                pos = -1;
                // If this throws EOFException, the partial line collected in out is discarded.
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                // 尝试在缓冲数据中找到LF，如果成功则返回该行
                for (int i = end; i != pos; ++i) {
                    if (buf[i] == '\n') {
                        // If the LF is the first byte, there is nothing new to copy.
                        if (i != end) {
                            out.write(buf, end, i - end);
                        }
                        end = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public boolean isClosed() {
        return pos == -1;
    }

    /**
     * 用输入流的下一块数据替换整个缓冲区。
     *
     * @throws EOFException 如果已到达流的末尾
     * @throws IOException  如果读取失败
     */
    public final void fillBuffer() throws IOException {
        // Replaces the whole buffer, so unread bytes must be consumed first. read may return fewer
        // bytes than buf.length.
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        end = 0;
        pos = result;
    }

    /**
     * 返回用于读取行的文本编码。
     */
    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }
}
