package app.callback;

/**
 * Handed to Task.execute; the tasks report through it.
 */
public interface TaskCallback {}
