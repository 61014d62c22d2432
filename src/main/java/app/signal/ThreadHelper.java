/*
 * Thread helpers: a fallback to the main Looper, a lazily created single-thread executor shared by
 * callers, and extraction of a Looper from a LooperHandleApi whose looper object may be of another
 * type.
 */
package app.signal;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import threading.LooperHandleApi;

public abstract class ThreadHelper {

    public static volatile Executor sharedExecutor;

    /**
     * Guards creation of sharedExecutor; volatile on that field lets readers skip this lock once
     * it is set.
     */
    public static Object executorLock = new Object();

    public static Looper orMainLooper(final Looper loop) {
        return loop == null ? Looper.getMainLooper() : loop;
    }

    public static Executor getSharedExecutor() {
        if (sharedExecutor == null) {
            synchronized (executorLock) {
                if (sharedExecutor == null) {
                    // One worker thread and a queue of 2048 tasks. When the queue is full, the
                    // oldest queued task is silently dropped to admit the new one, so submitted
                    // work may never run.
                    sharedExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(2048), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "SignalAync");
                        }
                    }, new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
        return sharedExecutor;
    }

    public static Looper getLooper(LooperHandleApi ctx) {
        // Returns null when ctx is null or its looper object is not a Looper; orMainLooper can
        // turn that into the main Looper.
        return (Looper) (ctx != null && ctx.getLooperObject() instanceof Looper ? ((Looper) ctx.getLooperObject()) : null);
    }
}
