package app.data;

/**
 * The request information handed to ContextCallback.
 */
public interface Request {}
