package request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 缓冲构建器基类
 * 提供通用的缓冲区管理功能
 * 
 * 特点：
 * - 使用 ByteBuffer 来存储序列化后的数据
 * - 采用小端字节序（Little Endian）存储
 * - 集成 SafeBufferWriter 来安全地进行二进制序列化
 */
public abstract class BaseBufferBuilder {

    /**
     * 字节缓冲区
     */
    public ByteBuffer buffer;
    
    /**
     * 安全的二进制序列化写入器
     */
    public SafeBufferWriter writer;

    /**
     * 构造函数
     * 
     * @param capacity 缓冲区容量（字节数）
     */
    public BaseBufferBuilder(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
        // 设置字节序为小端序（LITTLE_ENDIAN）
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The writer works on this one buffer for the builder's whole life, and reset hands it the
        // same buffer again.
        writer = new SafeBufferWriter(buffer);
    }

    /**
     * 重置缓冲区
     * 用缓冲区重新初始化写入器以便重新构建
     * 
     * @return 返回自身以支持链式调用
     */
    public BaseBufferBuilder reset() {
        // RequestBufferBuilder calls this before each build.
        writer.init(buffer, com.google.flatbuffers.FlatBufferBuilder.HeapByteBufferFactory.INSTANCE);
        return this;
    }
}
