package app.window;

/**
 * Identifies the window a view is attached to; tokens of one window are equal.
 */
public interface WindowToken {}
