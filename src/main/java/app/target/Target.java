package app.target;

/**
 * The target handed to TargetHandler and PairListener.
 */
public interface Target {}
