/*
 * Supplies the two executors that TaskExecutor exposes. One is a SerialExecutor wrapped around the
 * executor passed in, for background work run one task after another. The other is a main-thread
 * executor whose tasks are posted through a Handler on the main looper.
 */
package executor;

import app.room.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorHolder implements TaskExecutor {
    public final SerialExecutor serialExecutor;
    public final Executor mainExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExecutorHolder(Executor executor) {
        // Runs every submitted task on the main thread.
        this.mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                ExecutorHolder.this.postToMainThread(command);
            }
        };
        this.serialExecutor = new SerialExecutor(executor);
    }

    @Override
    public void executeSerially(Runnable runnable) {
        this.serialExecutor.execute(runnable);
    }

    @Override
    public SerialExecutor getSerialExecutor() {
        return this.serialExecutor;
    }

    @Override
    public Executor getMainExecutor() {
        return this.mainExecutor;
    }

    /**
     * Handler.post queues the runnable behind any earlier posts, so tasks run in submission order
     * on the main thread.
     */
    public void postToMainThread(Runnable runnable) {
        this.mainHandler.post(runnable);
    }
}
