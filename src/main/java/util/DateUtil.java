package util;

/**
 * The value that a ChannelListener is handed.
 */
public class DateUtil {}
