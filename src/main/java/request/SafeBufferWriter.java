package request;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import log.Log2;

/**
 * 安全的缓冲写入器
 * 在字符串创建时添加异常处理，防止序列化失败
 */
public class SafeBufferWriter extends FlatBufferBuilder {

    /**
     * 构造函数
     * 
     * @param buffer 输入缓冲区 ByteBuffer
     */
    public SafeBufferWriter(ByteBuffer buffer) {
        super(buffer);
    }

    /**
     * 安全地创建字符串偏移量
     * 在处理序列时捕获异常，失败时创建空字符串
     * 
     * @param sourceString 源字符串
     * @return 字符串的偏移量
     */
    @Override
    public int createString(CharSequence sourceString) {
        try {
            return super.createString(sourceString);
        } catch (Throwable th) {
            // 处理序列失败时，记录错误并创建空字符串
            Log2.logError(th);
            // Any failure, Errors included, writes an empty string instead, so the caller still
            // gets an offset and the build goes on.
            return super.createString("");
        }
    }
}
