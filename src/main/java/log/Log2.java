/*
 * Routes log calls to one static Logger backend and does nothing while none is set. The
 * tag-and-message methods forward to the backend's matching method, and the WithCause variants
 * append a trace built by stackTraceOf. logError writes only when Registry.debug is true. The
 * backend field is volatile, so a logger set on one thread is seen by the others.
 */
package log;

import core.Registry;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * Thin static facade wrapping a swappable Logger backend.
 */
public abstract class Log2 {
    public static volatile Logger logger;

    public static void setLogger(Logger aLogger) {
        // A null argument is ignored, so once a backend is set this method cannot clear it.
        if (aLogger != null) {
            logger = aLogger;
        }
    }

    /**
     * The tag is passed on unchanged, with an empty extra string.
     */
    public static void logInfoNoTag(String tag, String message) {
        logWithTag(tag, message, "");
    }

    public static void logWithTag(String tag, String message, String extra) {
        if (logger != null) {
            logger.s(tag, message, extra);
        }
    }

    public static void info(String tag, String message) {
        if (logger != null) {
            logger.i(tag, message);
        }
    }

    /**
     * The flag is unused, and the call goes through the three-string method s rather than i.
     */
    public static void infoWithFlag(String tag, String message, boolean flag) {
        logWithTag(tag, message, "");
    }

    public static void debug(String tag, String message) {
        if (logger != null) {
            logger.d(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (logger != null) {
            logger.w(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (logger != null) {
            logger.e(tag, message);
        }
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        warn(tag, message + " " + stackTraceOf(cause));
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        error(tag, message + " " + stackTraceOf(cause));
    }

    public static void warnWithThrowable(String tag, Throwable cause) {
        if (logger != null) {
            logger.w(tag, stackTraceOf(cause));
        }
    }

    public static void errorWithThrowable(String tag, Throwable cause) {
        error(tag, stackTraceOf(cause));
    }

    public static void logError(Throwable cause) {
        // This stays silent unless Registry.debug is on; the trace is then sent at debug level
        // under the tag ERROR.
        if (Registry.debug && cause != null) {
            debug("ERROR", stackTraceOf(cause));
        }
    }

    public static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            // A null throwable yields a fixed placeholder, so callers can still concatenate the
            // result.
            return "exception in null";
        } else {
            // The whole cause chain is searched. If an IOException wraps an UnknownHostException,
            // only the inner exception's message is returned instead of the full trace, and that
            // message may itself be null.
            for (Throwable t = throwable; t != null; t = t.getCause()) {
                if (t instanceof UnknownHostException) {
                    return t.getMessage();
                }
            }

            // Otherwise the full trace, causes included, is printed into a string buffer.
            StringWriter writer = new StringWriter();
            PrintWriter printer = new PrintWriter(writer);
            throwable.printStackTrace(printer);
            printer.flush();
            return writer.toString();
        }
    }
}
