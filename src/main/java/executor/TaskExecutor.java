/*
 * Contract for running work on the main thread or through one serial queue.
 */
package executor;

import app.room.SerialExecutor;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getMainExecutor();

    SerialExecutor getSerialExecutor();

    void executeSerially(Runnable r);
}
