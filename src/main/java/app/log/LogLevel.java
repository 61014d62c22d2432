/*
 * Log severity levels in ascending order, with LevelNone declared last.
 */
package app.log;

public enum LogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone;

    private LogLevel() {
    }
}
