/*
 * Serializes one request into a FlatBuffers byte array with the inherited SafeBufferWriter. It
 * writes all strings first, then the record table, then the optional long and string vectors, and
 * last the root message that refers to those offsets, because FlatBuffers needs child objects
 * finished before the table that holds them.
 */
package request;

import app.device.AppContext;
import log.Log2;
import message.MessageWriter;
import app.request.RecordWriter;

import java.util.List;

/**
 * 请求缓冲构建器
 * 将请求信息序列化为二进制数据
 *
 * 构建的缓冲包含：
 * - 请求记录对象
 * - 可选的 long 向量和 string 向量
 * - 以秒计的当前时间
 */
public class RequestBufferBuilder extends BaseBufferBuilder {

    /**
     * 构造函数
     * 创建容量为 1000 字节的缓冲区
     */
    public RequestBufferBuilder() {
        // 1000 bytes is only the starting size; FlatBufferBuilder grows its buffer when the data
        // outgrows it.
        super(1000);
    }

    /**
     * 构建请求缓冲
     * 先写入所有字符串和请求记录，再写入可选的向量，最后写入并完成根对象
     *
     * @return 返回序列化后的二进制数据，失败返回 null
     */
    public byte[] buildRequest(byte taskId, String timeoutMs, byte idempotent, String service, String nodeId,
                               byte protocol, String port, String ssl, String finished, String responded,
                               long priority, String requestId, String token, String sessionId,
                               String traceId, List longList, List stringList) {
        // Reset comes first so each call builds from empty rather than after the previous
        // request's bytes.
        super.reset();
        byte[] result = null;

        try {
            // 创建所有字符串对象
            int timeoutOffset = writer.createString(timeoutMs);
            // Strings come before startRecord because no object may be created while a table is
            // open; an encoding failure becomes an empty string through SafeBufferWriter.
            int serviceOffset = writer.createString(service);
            int nodeIdOffset = writer.createString(nodeId);
            int portOffset = writer.createString(port);
            int sslOffset = writer.createString(ssl);
            int finishedOffset = writer.createString(finished);
            int respondOffset = writer.createString(responded);
            int requestIdOffset = writer.createString(requestId);
            int tokenOffset = writer.createString(token);
            int sessionOffset = writer.createString(sessionId);
            int traceOffset = writer.createString(traceId);

            // 创建请求记录对象
            RecordWriter.startRecord(writer);
            RecordWriter.addByte0(writer, idempotent);
            RecordWriter.addOffset1(writer, serviceOffset);
            RecordWriter.addOffset2(writer, nodeIdOffset);
            RecordWriter.addByte3(writer, protocol);
            RecordWriter.addOffset4(writer, portOffset);
            RecordWriter.addOffset5(writer, sslOffset);
            RecordWriter.addOffset6(writer, finishedOffset);
            RecordWriter.addOffset7(writer, respondOffset);
            RecordWriter.addLong8(writer, priority);
            RecordWriter.addOffset9(writer, requestIdOffset);
            RecordWriter.addOffset10(writer, tokenOffset);
            RecordWriter.addOffset11(writer, sessionOffset);
            RecordWriter.addOffset12(writer, traceOffset);
            int recordOffset = RecordWriter.endRecord(writer);

            // 可选：创建 long 向量
            int longVectorOffset = 0;
            // A null or empty list skips the vector and keeps offset 0, so the root omits that
            // field.
            if (longList != null && longList.size() > 0) {
                long[] values = new long[longList.size()];
                for (int i = 0; i < longList.size(); i++) {
                    Long item = (Long) longList.get(i);
                    // Null elements become 0 in place, so [5, null, 7] is written as 5, 0, 7.
                    if (item != null) {
                        values[i] = item;
                    } else {
                        values[i] = 0;
                    }
                }
                longVectorOffset = MessageWriter.createLongVector(writer, values);
            }

            // 可选：创建 string 向量
            int stringVectorOffset = 0;
            if (stringList != null && stringList.size() > 0) {
                int[] stringOffsets = new int[stringList.size()];
                for (int i = 0; i < stringList.size(); i++) {
                    // An element that is not a CharSequence throws ClassCastException, which the
                    // outer catch turns into a null result.
                    stringOffsets[i] = writer.createString((CharSequence) stringList.get(i));
                }
                stringVectorOffset = MessageWriter.createStringVector(writer, stringOffsets);
            }

            // 开始构建完整的请求数据结构
            MessageWriter.startMessage(writer);
            MessageWriter.addTaskId(writer, taskId);
            // The timestamp written after this is whole seconds by integer division, e.g. 12,345
            // ms gives 12.
            MessageWriter.addTimeoutMs(writer, timeoutOffset);
            // 当前时间，以秒为单位
            MessageWriter.addTimestamp(writer, AppContext.getClock().currentTimeMillis() / 1000);
            MessageWriter.addRecord(writer, recordOffset);  // 请求记录
            // A written vector has a positive offset, so 0 means the vector was skipped.
            if (longVectorOffset > 0) {
                MessageWriter.addLongVector(writer, longVectorOffset);
            }
            if (stringVectorOffset > 0) {
                MessageWriter.addStringVector(writer, stringVectorOffset);
            }
            int dataRootOffset = MessageWriter.endMessage(writer);
            // After finishing, sizedByteArray returns only the used bytes, from the buffer
            // position to its end.
            MessageWriter.finishMessage(writer, dataRootOffset);
            
            // 转换为字节数组
            result = writer.sizedByteArray();
        } catch (Throwable th) {
            // Any Throwable is logged here and result stays null, so callers must check for null.
            Log2.errorWithThrowable("RequestBufferBuilder", th);
        }

        return result;
    }
}
