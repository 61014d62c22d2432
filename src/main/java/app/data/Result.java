package app.data;

/**
 * The result handed to ResultCallback.
 */
public interface Result {}
