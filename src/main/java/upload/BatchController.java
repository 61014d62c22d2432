/*
 * Collects items into batches on one looper thread and hands each batch to a BatchCallback once
 * its byte total reaches getMaxBytes() or a getMaxDelay() timer fires. Calls made from other
 * threads are posted to the handler as messages, so the batch state is updated on the looper
 * thread. The read-write lock guards the handler reference: init and destroy swap it under the
 * write lock, while the other methods read it under the read lock. Before init and after destroy,
 * add and requestFlush do nothing.
 */
package upload;

import core.AppContext;
import messaging.MessageCallback;
import messaging.TaskHandler;
import messaging.TaskLooper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BatchController {

    public BatchCallback callback;

    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public ArrayList items = new ArrayList();
    public TaskHandler handler;

    public interface BatchItem {

        long sizeBytes();

    }

    /**
     * True while a delayed MSG_FLUSH is queued; flush() clears it so the next item starts a new
     * timer.
     */
    public boolean flushing;

    public interface BatchCallback {

        boolean shouldFlush(long bytes);

        long getMaxBytes();

        long getMaxDelay();

        void submit(ArrayList items);

        void onReady();

        void onClose();

    }

    /**
     * Runs addItem inline when already on the looper thread and otherwise posts MSG_ADD; items
     * passed before init or after destroy are dropped.
     */
    public void add(BatchItem item) {
        try {
            lock.readLock().lock();
            if (handler != null) {
                if (AppContext.scheduler().currentThread() == handler.getLooper().getThread()) {
                    addItem(item);
                    return;
                }
                handler.sendMessage(MSG_ADD, item);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    private static final int MSG_FLUSH = 2;
    private static final int MSG_ADD = 1;
    private static final int MSG_RELEASE = 3;
    private static final int MSG_READY = 4;

    /**
     * Stays 0 before init, becomes STATE_INIT after it and STATE_RELEASE after destroy; each of
     * init and destroy acts only on its own transition, so repeated calls return early.
     */
    public int state = 0;

    private static final int STATE_INIT = 1;
    private static final int STATE_RELEASE = 2;

    public static boolean dispatchMessage(BatchController controller, int what, int a1, int a2, Object obj) {
        return controller.handleMessage(what, a1, a2, obj);
    }

    public final boolean handleMessage(int what, int a1, int a2, Object obj) {

        switch (what) {
            case MSG_ADD:
                addItem((BatchItem) obj);
                break;
            case MSG_FLUSH:
                flush();
                break;
            case MSG_RELEASE:
                release();
                break;
            case MSG_READY:
                callback.onReady();
                break;
        }

        return true;
    }

    public void init(BatchCallback callback, TaskLooper looper) {

        if (callback == null || looper == null) {
            throw new RuntimeException("business 和 looper 都不能为 null");
        }

        try {
            lock.writeLock().lock();
            if (state != 0) return;

            this.callback = callback;
            handler = AppContext.scheduler().createHandler(looper, new MessageCallback() {

                @Override
                public void onMessage(int msg, int a1, int a2, Object rst) {
                    try {
                        BatchController.dispatchMessage(BatchController.this, msg, a1, a2, rst);
                    } catch (Exception ignored) {
                    }
                }

            });

            // onReady runs on the looper thread either way: inline when init is called there,
            // otherwise through MSG_READY.
            if (AppContext.scheduler().currentThread() == looper.getThread()) {
                this.callback.onReady();
            } else {
                handler.sendEmptyMessage(MSG_READY);
            }

            state = STATE_INIT;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public long pendingBytes;

    /**
     * With getMaxBytes() of 100 and sizes 40, 40, 30: the first item posts one delayed flush, the
     * second finds flushing set and posts nothing, and the third brings the total to 110, so the
     * queued flush is removed and the batch flushes at once, resetting the total to 0.
     */
    public final void addItem(BatchItem item) {
        items.add(item);
        pendingBytes += item.sizeBytes();
        if (pendingBytes >= callback.getMaxBytes()) {
            try {
                lock.readLock().lock();
                if (handler != null) {
                    handler.removeMessages(MSG_FLUSH);
                }
            } finally {
                lock.readLock().unlock();
            }
            flush();
        } else {
            scheduleFlush();
        }
    }

    // Posts at most one delayed flush per batch.
    public final void scheduleFlush() {

        if (flushing) return;

        try {
            lock.readLock().lock();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_FLUSH, callback.getMaxDelay());
            }
        } finally {
            lock.readLock().unlock();
        }

        flushing = true;
    }

    public final void release() {
        flush();
        callback.onClose();
        callback = null;
    }

    /**
     * Drops queued messages so no pending add or flush runs, then releases on the looper thread,
     * inline or through MSG_RELEASE; clearing handler afterwards makes later calls no-ops.
     */
    public void destroy() {

        lock.writeLock().lock();
        try {
            if (state != STATE_INIT) return;
            state = STATE_RELEASE;

            handler.removeCallbacksAndMessages(null);
            if (AppContext.scheduler().currentThread() == handler.getLooper().getThread()) {
                release();
            } else {
                handler.sendEmptyMessage(MSG_RELEASE);
            }

            handler = null;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void requestFlush() {

        try {
            lock.readLock().lock();
            if (handler != null) {
                if (AppContext.scheduler().currentThread() == handler.getLooper().getThread()) {
                    handler.removeMessages(MSG_FLUSH);
                    flush();
                } else {
                    handler.removeMessages(MSG_FLUSH);
                    handler.sendEmptyMessage(MSG_FLUSH);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * shouldFlush can veto submission, yet the items are discarded either way; the same list is
     * cleared right after submit returns, so the callback sees its contents only during the call.
     */
    public final void flush() {
        flushing = false;
        if (callback.shouldFlush(pendingBytes)) {
            callback.submit(items);
        }
        items.clear();
        pendingBytes = 0;
    }


}
