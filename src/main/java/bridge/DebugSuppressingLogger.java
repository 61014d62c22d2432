package bridge;

import log.Logger;

/**
 * Forwards every level to the wrapped logger except debug.
 */
public class DebugSuppressingLogger implements Logger {
    public final Logger delegate;

    public DebugSuppressingLogger(Logger logger) {
        this.delegate = logger;
    }

    @Override // log.Logger
    public void e(String str, String str2) {
        this.delegate.e(str, str2);
    }

    @Override // log.Logger
    public void w(String str, String str2) {
        this.delegate.w(str, str2);
    }

    @Override // log.Logger
    public void i(String str, String str2) {
        this.delegate.i(str, str2);
    }

    /**
     * Debug messages are dropped and never reach the delegate.
     */
    @Override // log.Logger
    public void d(String str, String str2) {
    }

    @Override // log.Logger
    public void s(String str, String str2, String str3) {
        this.delegate.s(str, str2, str3);
    }
}
