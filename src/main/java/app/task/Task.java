/*
 * Abstract unit of work holding a fixed priority and timeout; subclasses implement execute, which
 * receives a TaskCallback.
 */
package app.task;

import app.callback.TaskCallback;

public abstract class Task {

  public final int priority;

  public final int timeoutMillis;


  public Task(int priority, int timeoutMillis) {
    this.priority = priority;
    this.timeoutMillis = timeoutMillis;
  }

  public abstract void execute(TaskCallback callback);

}
