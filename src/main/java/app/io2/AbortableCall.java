/*
 * Contract for a call that can be cancelled and whose request body is written through an okio
 * Sink.
 */
package app.io2;

import okio.Sink;

public interface AbortableCall {
    /**
     * 取消执行
     */
    void abort();

    /**
     * 获取用于写入body的Sink
     */
    Sink body();
}
