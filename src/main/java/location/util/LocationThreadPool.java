/*
 * Runs location tasks either synchronously on the calling thread or on a shared
 * ThreadPoolExecutor, choosing per call from SdkState's protocol code and CallStats' thread mode.
 * Pool threads are named "LocationThreadPool" and send uncaught exceptions to the log.
 */
package location.util;

import log.Log2;
import app.request.SdkState;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 定位线程池，协议码为8且为单线程模式时直接在调用线程执行
public abstract class LocationThreadPool {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LocationThreadPool");
            thread.setUncaughtExceptionHandler(new UncaughtHandler());
            return thread;
        }
    };

    /**
     * The core size is 1 and the deque is unbounded, so extra tasks wait in the queue behind the
     * busy core thread rather than starting threads up to MAX_POOL_SIZE. With 4 processors that
     * maximum would be 9.
     */
    public static final Executor EXECUTOR = new ThreadPoolExecutor(1, MAX_POOL_SIZE,
            3, TimeUnit.SECONDS,
            // 缓存队列长度无限制
            new LinkedBlockingDeque(),
            THREAD_FACTORY);

    public static void execute(Runnable runnable) {
        if (SdkState.getProtocolCode() == 8 && CallStats.getThreadMode() == CallStats.ThreadMode.SINGLE_THREAD) {
            // Inline execution finishes before execute returns, and any exception reaches the
            // caller directly instead of UncaughtHandler.
            runnable.run();
        } else {
            EXECUTOR.execute(runnable);
        }
    }

    public static class UncaughtHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log2.errorWithCause("locationThread", t.getName() + "线程发生异常", e);
        }
    }
}
