/*
 * Uploads pending data one batch at a time. A check message on the handler's looper calls
 * tryUpload, which gates on pause, the callback's state and the device's network level, then takes
 * a batch and runs it as an UploadTask on an executor. The task reports back through sendResult,
 * which posts a success, partial or error message; these commit or drop the batch and lead to the
 * next check. A delayed MSG_UPLOAD_DONE commits and cancels the task if no result arrives first.
 * The read-write lock guards the handler reference, which init sets and destroy clears.
 */
package upload;

import app.device.AppContext;
import threading.MessageCallback;
import threading.TaskHandler;
import threading.LooperHandleApi;
import app.request.SdkState;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;


public class UploadController {

    /**
     * The task in flight; while it is set, tryUpload starts nothing, and results from any other
     * task are ignored by comparing against it.
     */
    public UploadTask _CUR_TASK;

    /**
     * Counts finished attempts since the last forced check; once it reaches a positive maxCount(),
     * scheduleCheck stops posting timed checks.
     */
    public int checkCount;

    /**
     * Replaces any queued check with one carrying arg1 1, which resets checkCount when handled and
     * so restarts checks stopped by the maxCount() limit.
     */
    public void postCheck(long delay) {
        try {
            lock.readLock().lock();
            if (this.handler != null) {
                this.handler.removeMessages(MSG_UPLOAD_CHECK);
                this.handler.sendMessageDelayedWithArgs(MSG_UPLOAD_CHECK, 1, 0, null, delay);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public void resume() {
        this.paused = false;
        postCheck(20L);
    }


    public int state = 0;
    private static final int STATE_INIT = 1;
    private static final int STATE_RELEASE = 2;

    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public boolean paused;

    private static final String TAG = "UploadController";

    /**
     * Clock time of the last batch taken; tryUpload uses it to hold back batches smaller than the
     * limit until intervalMs() has passed.
     */
    public long lastUploadTime;

    private static final int MSG_UPLOAD_CHECK = 101;
    private static final int MSG_UPLOAD_DONE = 102;
    private static final int MSG_UPLOAD_SUCCESS = 103;
    private static final int MSG_UPLOAD_PARTIAL = 104;
    private static final int MSG_START = 105;
    private static final int MSG_RELEASE = 106;
    private static final int MSG_UPLOAD_ERROR = 107;

    public TaskHandler handler;
    public UploadCallback callback;

    public Executor executor;

    /**
     * 0 until getExecutor runs, 1 for an executor supplied by the callback, 2 for the internal
     * pool; release shuts down only the internal pool.
     */
    public int executorKind = 0;

    public UploadController() {
    }

    public interface UploadCallback {


        void onUploadResult(int result);

        void rollback();

        long pendingSize();

        UploadAction runTask(Object obj);

        long maxBytes(int requiredLevel);

        void onStart();

        boolean isAvailable(int requiredLevel);

        int maxCount();

        Object takeBatch(long verify);

        long maxBatch(int requiredLevel);

        long intervalMs();

        void onUploaded(Object obj);

        void commit(int committerLevel, Object data);

        long getRetryDelay();

        int getSequence();

        Executor provideExecutor();

        boolean isDisabled();

        void clear2();

        boolean isNetworkBusy();
    }

    /**
     * Holds the controller and callback through weak references, so a queued task keeps neither
     * alive; cancel() stops it from reporting once its result is no longer wanted.
     */
    public static class UploadTask implements Runnable {
        public WeakReference controller;
        public WeakReference callback;
        public final int requiredLevel;
        public Object data;
        public volatile boolean cancelled;

        public UploadTask(UploadController controller, UploadCallback cb, Object data, int requiredLevel) {
            this.controller = new WeakReference(controller);
            this.callback = new WeakReference(cb);
            this.data = data;
            this.requiredLevel = requiredLevel;
        }

        @Override
        public void run() {
            if (cancelled) return;
            UploadController c = (UploadController) controller.get();
            UploadCallback cb = (UploadCallback) callback.get();
            if (c == null || cb == null) return;

            // The current level dropped below the one this batch was taken for.
            if (AppContext.getDeviceState().getNetworkIndex() < requiredLevel) {
                UploadController.dispatchResult(c, this, UploadAction.DONE);
                return;
            }

            UploadAction action;
            try {
                // A throwing runTask is treated as DONE, which reports as a partial result and so
                // still commits the batch.
                action = cb.runTask(data);
            } catch (Throwable e) {
                log.Log2.errorWithThrowable(TAG, e);
                action = UploadAction.DONE;
            }
            if (!cancelled) {
                UploadController.dispatchResult(c, this, action);
            }
        }

        public void cancel() {
            this.cancelled = true;
        }

    }

    public void init(UploadCallback callback, LooperHandleApi looper) {
        if (callback == null || looper == null) {
            throw new RuntimeException("params not be null!");
        }

        try {
            log.Log2.info(TAG, "init, mapkey:" + SdkState.getBrandName());
            lock.writeLock().lock();
            if (state != 0) return;
            this.callback = callback;
            this.handler = AppContext.getHandlerFactory().createMessageSender(looper, new MessageCallback() {
                @Override
                public void onMessage(int what, int arg1, int arg2, Object data) {
                    try {
                        UploadController.dispatchMessage(UploadController.this, what, arg1, arg2, data);
                    } catch (Exception e) {
                        // An exception while handling a message falls back to scheduling another
                        // check, so the loop keeps running.
                        UploadController.resumeScheduling(UploadController.this);
                    }
                }
            });
            // onStart runs on the looper thread, inline when init is called there and otherwise
            // through MSG_START.
            if (AppContext.getHandlerFactory().getLooper() == looper.getLooperObject()) {
                this.callback.onStart();
            } else {
                this.handler.sendEmptyMessage(MSG_START);
            }
            state = STATE_INIT;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean handleMessage(int what, int arg1, int sessionIndex, Object data) {

        switch (what) {

            // Timed checks (arg1 0) and forced checks from postCheck (arg1 1) both fall through to
            // tryUpload after the switch; only forced ones reset checkCount.
            case MSG_UPLOAD_CHECK: {
                if (arg1 == 1) checkCount = 0;
                break;
            }

            // Fires when the task has not reported within the delay set in tryUpload: the batch is
            // committed, the task is cancelled so a late result is dropped, and onUploadResult
            // gets -1.
            case MSG_UPLOAD_DONE:
                callback.commit(_CUR_TASK.requiredLevel, _CUR_TASK.data);
                _CUR_TASK.cancel();
                _CUR_TASK = null;
                checkCount++;
                callback.onUploadResult(-1);
                scheduleCheck();
                return true;

            // Success commits the batch and goes straight to tryUpload for the next one without
            // waiting for a timer, and it does not raise checkCount.
            case MSG_UPLOAD_SUCCESS: {
                UploadTask cur = (UploadTask) data;
                if (data != _CUR_TASK) return true;
                _CUR_TASK = null;
                try {
                    lock.readLock().lock();
                    if (this.handler != null) {
                        this.handler.removeMessages(MSG_UPLOAD_DONE);
                    }
                } finally {
                    lock.readLock().unlock();
                }
                callback.commit(cur.requiredLevel, cur.data);
                callback.onUploaded(cur.data);
                callback.onUploadResult(1);
                break;
            }

            // Partial commits the batch but, unlike success, counts an attempt and waits for a
            // scheduled check.
            case MSG_UPLOAD_PARTIAL: {
                UploadTask cur = _CUR_TASK;
                if (data != cur) return true;

                callback.commit(cur.requiredLevel, cur.data);
                _CUR_TASK = null;

                try {
                    lock.readLock().lock();
                    if (this.handler != null) {
                        this.handler.removeMessages(MSG_UPLOAD_DONE);
                    }
                } finally {
                    lock.readLock().unlock();
                }
                checkCount++;
                callback.onUploadResult(0);
                scheduleCheck();
                return true;
            }

            case MSG_START: {
                callback.onStart();
                return true;
            }

            case MSG_RELEASE: {
                release();
                return true;
            }


            // The batch is dropped without commit. arg1 is the status, -1 from sendResult, so a
            // forced check follows after the capped wait plus 1000 ms; a waitMs of 5000 gives 6000
            // ms.
            case MSG_UPLOAD_ERROR:
                log.Log2.info(TAG, "collection upload limit：" + arg1 + "," + sessionIndex);
                UploadTask cur = _CUR_TASK;
                if (data != cur) return true;
                _CUR_TASK = null;

                try {
                    lock.readLock().lock();
                    if (this.handler != null) {
                        this.handler.removeMessages(MSG_UPLOAD_DONE);
                    }
                } finally {
                    lock.readLock().unlock();
                }
                int delay = sessionIndex + 1000;
                if (arg1 < 0) postCheck(delay);
                return true;

            default:
                return true;
        }

        tryUpload();
        return true;
    }

    /**
     * Each failed gate ends in scheduleCheck, so checking continues; only a running task or the
     * pause return without one.
     */
    public final void tryUpload() {

        if (_CUR_TASK != null) return;

        if (paused) return;

        if (callback.isDisabled()) {
            scheduleCheck();
            return;
        }

        boolean busy = callback.isNetworkBusy();
        // While the network is busy, uploading goes ahead only when getRawNetworkType() is 1.
        if (busy && !(AppContext.getDeviceState().getRawNetworkType() == 1)) {
            scheduleCheck();
            return;
        }

        int requiredLevel = AppContext.getDeviceState().getNetworkIndex();
        if (requiredLevel == 0) {
            scheduleCheck();
            return;
        }

        if (!callback.isAvailable(requiredLevel)) {
            scheduleCheck();
            return;
        }

        long maxBytes = callback.maxBytes(requiredLevel);
        if (maxBytes <= 0) {
            scheduleCheck();
            return;
        }

        long size = callback.pendingSize();
        if (size <= 0) {
            scheduleCheck();
            return;
        }

        long pending = size;
        // With maxBatch 200 and maxBytes 500 the limit is 200; 50 pending waits until intervalMs()
        // has passed since lastUploadTime, while 300 pending goes at once.
        long limit = Math.min(callback.maxBatch(requiredLevel), maxBytes);
        if (pending < limit) {
            if ((AppContext.getClock().now() - lastUploadTime) < callback.intervalMs()) {
                scheduleCheck();
                return;
            }
        }

        Object request = callback.takeBatch(limit);
        if (request == null) {
            scheduleCheck();
            return;
        }
        lastUploadTime = AppContext.getClock().now();
        // The level may have changed while the batch was being taken.
        if (requiredLevel != AppContext.getDeviceState().getNetworkIndex()) {
            // The taken batch is handed back through rollback, since it was taken for a level that
            // no longer applies.
            callback.rollback();
            scheduleCheck();
            return;
        }
        try {
            lock.readLock().lock();
            if (handler != null) {
                // MSG_UPLOAD_DONE is posted with getSequence() as its delay and acts as the time
                // limit for this task; each result message removes it.
                _CUR_TASK = new UploadTask(this, callback, request, requiredLevel);
                getExecutor().execute(_CUR_TASK);
                handler.sendMessageDelayed(MSG_UPLOAD_DONE, callback.getSequence());
            }
        } catch (Throwable th) {
        }
        lock.readLock().unlock();
    }

    /**
     * Posts a timed check after intervalMs() plus getRetryDelay(), unless one is already queued or
     * checkCount has reached a positive maxCount().
     */
    public final void scheduleCheck() {
        try {
            lock.readLock().lock();
            if (this.handler != null) {
                int max = callback.maxCount();
                if (max > 0 && checkCount >= max) return;

                if (this.handler.hasMessages(MSG_UPLOAD_CHECK)) return;

                long delay = callback.intervalMs() + callback.getRetryDelay();
                this.handler.sendMessageDelayedWithArgs(MSG_UPLOAD_CHECK, 0, 0, null, delay);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Cancels the running task so it will not report, then drops the executor and callback.
     */
    public final void release() {
        callback.clear2();
        if (_CUR_TASK != null) {
            _CUR_TASK.cancel();
        }
        if (executorKind == 2) {
            ((ExecutorService) (executor)).shutdown();
        }
        executor = null;
        callback = null;
        _CUR_TASK = null;
    }

    /**
     * Drops queued messages and releases on the looper thread, inline or through MSG_RELEASE;
     * clearing handler makes later posts no-ops.
     */
    public void destroy() {
        try {
            lock.writeLock().lock();
            if (state == STATE_INIT) {
                state = STATE_RELEASE;
                handler.removeCallbacksAndMessages(null);
                if (AppContext.getHandlerFactory().getLooper() == handler.getLooperHandle().getLooperObject()) {
                    release();
                } else {
                    handler.sendEmptyMessage(MSG_RELEASE);
                }
                handler = null;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Removes queued checks; while paused is set, any check that still arrives returns at once in
     * tryUpload until resume clears it.
     */
    public void pause() {
        this.paused = true;
        try {
            lock.readLock().lock();
            if (this.handler != null) {
                this.handler.removeMessages(MSG_UPLOAD_CHECK);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public static void resumeScheduling(UploadController controller) {
        controller.scheduleCheck();
    }

    public static boolean dispatchMessage(UploadController controller, int what, int arg1, int sessionIndex, Object data) {
        return controller.handleMessage(what, arg1, sessionIndex, data);
    }

    public static void dispatchResult(UploadController controller, UploadTask task, UploadAction action) {
        controller.sendResult(task, action);
    }

    /**
     * Runs on the executor thread and only posts messages, so state changes happen on the looper
     * thread; a null action or another status posts nothing, leaving MSG_UPLOAD_DONE to close the
     * task.
     */
    public final void sendResult(UploadTask task, UploadAction action) {

        try {
            lock.readLock().lock();
            if (this.handler != null && action != null) {
                if (action.status == 1) {
                    this.handler.sendObjectMessage(MSG_UPLOAD_SUCCESS, task);
                } else if (action.status == 0) {
                    this.handler.sendObjectMessage(MSG_UPLOAD_PARTIAL, task);
                } else if (action.status == -1) {
                    // The wait is capped at one hour.
                    long wait = action.waitMs > 60 * 60 * 1000 ? 60 * 60 * 1000 : (int) action.waitMs;
                    this.handler.sendMessageWithArgs(MSG_UPLOAD_ERROR, action.status, (int) wait, task);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Created lazily on the first upload: the callback's executor if it supplies one, otherwise a
     * single-thread pool named after TAG with a queue of 1024 tasks.
     */
    public final Executor getExecutor() {

        final Executor ex = executor;
        if (ex != null) return ex;

        final Executor provided = callback.provideExecutor();
        if (provided != null) {
            executorKind = 1;
            this.executor = provided;
            return provided;
        }

        executor = new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(1024),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, TAG);
                    }
                }
        );
        executorKind = 2;
        return executor;
    }

}
