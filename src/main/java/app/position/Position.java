package app.position;

/**
 * A position handed to PairListener as origin or goal.
 */
public interface Position {}
