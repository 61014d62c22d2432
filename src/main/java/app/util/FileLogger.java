/*
 * Appends timestamped, caller-tagged lines to a log file in app storage and echoes each line to
 * logcat. init stores the context, creates the instance and resolves the file through
 * createLogFile, and writeLog refuses to log until all three are set and the file exists. Each
 * write runs on one single-thread executor, so writes happen one at a time in the order they were
 * submitted. Before appending, a write measures the file and rotates it once it is larger than 5
 * MB. The static lastFileName is filled while the prefix is built and then reused as the logcat
 * tag.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import app.strings.StringDecoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogger {
    public static final String TAG = StringDecoder.decode("", "");
    public static FileLogger instance;
    public static File logFile;
    public static Context appContext;

    public static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Uses the app-specific external folder when the storage state equals the decoded value, and
     * the internal files folder otherwise. It appends a decoded sub-path to that folder. mkdir
     * creates only the last folder level. A failure to create the file is logged, and the File is
     * still returned.
     */
    public static File createLogFile() {
        File logFolder = null;
        File resultLogFile = null;
        if (Environment.getExternalStorageState().equals(StringDecoder.decode("", ""))) {
            logFolder = new File(appContext
                    .getExternalFilesDir(StringDecoder.decode("", "")).getPath()
                    + StringDecoder.decode("", ""));
        } else {
            logFolder = new File(appContext.getFilesDir().getPath() + StringDecoder.decode("", ""));
        }
        if (!logFolder.exists()) {
            logFolder.mkdir();
        }

        resultLogFile = new File(logFolder.getPath()
                + StringDecoder.decode("", ""));
        if (!resultLogFile.exists()) {
            try {
                resultLogFile.createNewFile();
            } catch (Exception ex) {
                Log.e(TAG, StringDecoder.decode("", "")
                        + ex.toString());
            }
        }

        return resultLogFile;
    }

    /**
     * Takes available() on a freshly opened stream as the byte count. It returns 0 when the file
     * is missing or cannot be opened.
     */
    public static long measureFileSize(File file) {
        long logFileSize = 0;

        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                logFileSize = fis.available();
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
        }

        return logFileSize;
    }

    /**
     * Deletes any earlier backup at the sibling path and renames the live log to it, so only one
     * backup is kept. It then recreates an empty file at the original path so that logFile still
     * points at the live log.
     */
    public static void rotateLogFile() {
        Log.i(TAG, StringDecoder.decode("", ""));
        File newLogFile = new File(logFile.getParent() + StringDecoder.decode("", ""));
        if (newLogFile.exists()) {
            newLogFile.delete();
        }
        logFile.renameTo(newLogFile);
        try {
            logFile.createNewFile();
        } catch (Exception ex) {
            Log.e(TAG, StringDecoder.decode("", "") + ex.toString());
        }
    }

    public static void resetLogFile() {
        rotateLogFile();
    }

    /**
     * Returns the first stack frame that is not native, not in Thread and not in a class whose
     * name exactly equals FileLogger's. That frame's file name is stored in lastFileName as a side
     * effect. It returns null when no frame qualifies.
     */
    public static String buildLogPrefix() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements == null) {
            return null;
        }

        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (!stackTraceElement.isNativeMethod()
                    && !stackTraceElement.getClassName().equals(Thread.class.getName())
                    && !stackTraceElement.getClassName().equals(instance.getClass().getName())) {
                lastFileName = stackTraceElement.getFileName();
                return StringDecoder.decode("", "") + dateFormat.format(new Date())
                        + " "
                        + stackTraceElement.getClassName()
                        + " " + stackTraceElement.getMethodName()
                        + StringDecoder.decode("", "")
                        + stackTraceElement.getLineNumber() + StringDecoder.decode("", "");
            }
        }

        return null;
    }

    /**
     * The guard is checked on the calling thread. The size check, prefix and append run later on
     * the executor thread, which also calls message.toString().
     */
    public static void writeLog(final Object message) {
        if (appContext != null && instance != null && logFile != null
                && logFile.exists()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The size is measured again on every write, so rotation reacts to the current
                    // file length.
                    long fileSize = getFileSize(logFile);
                    // 5242880 bytes = 5 MB size limit before the log is rotated
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") +
                            Formatter
                            .formatFileSize(getAppContext(), 5242880L));
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") +
                            Formatter
                            .formatFileSize(getAppContext(), fileSize));

                    // The test is strictly greater than the limit, so a file of exactly 5242880
                    // bytes is not rotated. Rotation happens before the append, so the new line
                    // becomes the first line of the fresh file.
                    if (fileSize > 5242880L) {
                        resetLogFile();
                    }

                    String logInfo = getLogPrefix()
                            + StringDecoder.decode("", "")
                            + message.toString();

                    Log.i(getLastFileName(), logInfo);

                    // FileWriter opens in append mode, each entry ends with CRLF, and
                    // try-with-resources closes the file after every single write.
                    try (BufferedWriter bufferedWriter = new BufferedWriter(
                            new FileWriter(logFile, true))) {
                        bufferedWriter.write(logInfo);
                        bufferedWriter.write("\r\n");
                        bufferedWriter.flush();
                    } catch (Exception ex) {
                        Log.e(getLastFileName(), StringDecoder.decode("", "") + ex.toString());
                    }
                }
            });
        } else {
            Log.e(TAG, StringDecoder.decode("", ""));
        }
    }

    public static long getFileSize(File file) {
        return measureFileSize(file);
    }

    public static String lastFileName;

    public static String getLastFileName() {
        return lastFileName;
    }

    /**
     * Returns early only when the logger is fully set up and the file still exists. If the file
     * has been deleted, it rebuilds everything with the new context.
     */
    public static void init(Context appContext) {
        Log.i(TAG, StringDecoder.decode("", ""));

        if (FileLogger.appContext != null && instance != null && logFile != null
                && logFile.exists()) {
            Log.i(TAG, StringDecoder.decode("", ""));
            return;
        }

        FileLogger.appContext = appContext;
        instance = new FileLogger();
        logFile = createLogFile();
        Log.i(TAG, StringDecoder.decode("", "") + logFile.getPath());
    }

    public static String getLogPrefix() {
        return buildLogPrefix();
    }

}
