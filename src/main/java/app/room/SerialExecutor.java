/*
 * Runs submitted tasks one at a time, in the order submitted, on a backing executor. Each task is
 * wrapped so that when it finishes, even by throwing, it schedules the next queued task. `active`
 * marks whether a chain is running, so execute starts a chain only when none is active.
 */
package app.room;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque tasks = new ArrayDeque<>();
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable task) {
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // Starts draining only when idle; otherwise the running task's finally block will reach
        // this one.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // When the queue is empty, active becomes null, so the next execute call starts a new
        // chain.
        active = (Runnable) tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
