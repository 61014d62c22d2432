/*
 * Wraps a Runnable with a handler built on a given looper. Callers schedule, reschedule or drop
 * its run through the abstract Task, which HandlerTask implements.
 */
package location;

import app.device.AppContext;
import threading.TaskHandler;
import threading.LooperHandleApi;

public class TaskScheduler
{
    public Task task;

    public TaskScheduler(LooperHandleApi looper, Runnable runnable)
    {
        task = new HandlerTask(looper, runnable);
    }

    /**
     * 防抖延迟
     *
     * @param delayed
     */
    public void runDelayed(long delayed)
    {
        task.runDelayed(delayed);
    }

    /**
     * 移除待执行任务
     */
    public void runNow()
    {
        task.runNow();
    }

    /**
     * 移除待执行任务
     */
    public void cancel()
    {
        task.cancel();
    }

    public static class HandlerTask extends Task
    {
        public TaskHandler handler;

        public HandlerTask(LooperHandleApi looper, Runnable runnable)
        {
            super(runnable);
            handler = AppContext.getHandlerFactory().createMessageSender(looper, null);
        }

        @Override
        public void runDelayed(long delayed)
        {
            // Debounce: each call drops the pending run and posts again. With a delay of 500,
            // calls at 0 and 300 ms produce one run, at 800 ms.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayed);
        }

        @Override
        public void runNow()
        {
            handler.removeCallbacks(runnable);
        }

        @Override
        public void cancel()
        {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Scheduling contract holding the runnable; subclasses decide how runs are posted and removed.
     */
    public static abstract class Task
    {
        public Runnable runnable;

        public Task(Runnable runnable)
        {
            this.runnable = runnable;
        }

        public abstract void runDelayed(long delayed);

        public abstract void runNow();

        public abstract void cancel();
    }

}
