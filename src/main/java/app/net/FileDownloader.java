/*
 * Runs HTTP GETs on LocationThreadPool and reports a numeric result code through abstract
 * callbacks. download streams a response body into a file, and fetchText reads it into a string.
 * Both clear useCache, map a null response to 4, a status of 400 or more to 6, a missing body to 5
 * and any throwable to 7. Both close their streams before invoking the callback exactly once on
 * the pool thread. In download, 1 means success, 2 means the old file could not be deleted, 3
 * means cancelled or a length mismatch, and 8 means a status below 400 other than 200 or 304.
 */
package app.net;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.device.AppContext;
import location.util.IoUtils;
import location.util.LocationThreadPool;

public class FileDownloader {
    /**
     * Held for the whole write loop and while closing output, so downloads started from one
     * instance write their files one at a time.
     */
    public final Object lock = new Object();

    public static abstract class TextCallback {
        /**
         * Callers set this flag directly from any thread; volatile lets the worker thread see the
         * change at its next check.
         */
        public volatile boolean cancelled = false;

        public abstract void onResult(int result, int statusCode, String text, Throwable error);

        public final boolean isCancelled() {
            return this.cancelled;
        }
    }

    public static abstract class CancellableCallback {
        public volatile boolean cancelled = false;

        public abstract void onFailure(int result, int statusCode, Throwable error);

        public final boolean isCancelled() {
            return this.cancelled;
        }
    }

    /**
     * Passing this subtype makes download read ETag and Content-Length and report through
     * onComplete instead of onFailure.
     */
    public static abstract class FileCallback extends CancellableCallback {
        public abstract void onComplete(int result, int statusCode, String etag, Throwable error);
    }

    public void download(final RequestParams params, final String filePath, final CancellableCallback cancellableCallback) {
        LocationThreadPool.execute(new Runnable() {
            private int status = 0;
            private String etag = "";
            private BufferedOutputStream output = null;
            private InputStream input = null;

            @Override
            public void run() {
                // A plain CancellableCallback receives every outcome through onFailure, including
                // success (1).
                FileCallback fileCallback = cancellableCallback instanceof FileCallback ? (FileCallback) cancellableCallback : null;
                int result;
                Throwable error = null;
                try {
                    result = transfer(fileCallback != null);
                } catch (Throwable e) {
                    result = 7;
                    error = e;
                }
                // output is created inside the locked block in transfer, so it is closed under the
                // same lock.
                synchronized (lock) {
                    IoUtils.closeQuietly(output);
                }
                IoUtils.closeQuietly(input);
                // Only a successful result carries the ETag
                String reportedEtag = result == 1 ? etag : "";
                if (fileCallback != null) {
                    fileCallback.onComplete(result, status, reportedEtag, error);
                } else {
                    cancellableCallback.onFailure(result, status, error);
                }
            }

            // Writes the response body to the target file and returns the result code for the callback
            private int transfer(boolean readHeaders) throws IOException {
                if (cancellableCallback.isCancelled()) {
                    return 3;
                }
                // Mutates the caller's RequestParams to force a network fetch.
                params.useCache = false;
                HttpResponse httpResponse = AppContext.getHttpClient().get(params);
                if (httpResponse == null) {
                    return 4;
                }
                status = httpResponse.statusCode;
                // Error statuses return before the body is read, so an error page never reaches
                // the file.
                if (status >= 400) {
                    return 6;
                }
                long expectedLength;
                if (readHeaders) {
                    etag = httpResponse.getHeader("ETag");
                    // 304 reports success without touching the file, so an existing cached copy
                    // stays and the ETag just read is passed on.
                    if (status == 304) {
                        return 1;
                    }
                    try {
                        // A missing, non-numeric or larger-than-int header falls back to 0, and 0
                        // turns off the length check below.
                        expectedLength = Integer.parseInt(httpResponse.getHeader("Content-Length"));
                    } catch (Exception e) {
                        expectedLength = 0L;
                    }
                } else {
                    expectedLength = 0L;
                }
                input = httpResponse.content;
                if (input == null) {
                    return 5;
                }
                // For example, 206 or 302 returns 8 here and nothing is written.
                if (status != 200) {
                    return 8;
                }
                synchronized (lock) {
                    File file = new File(filePath);
                    // Deleting first means the append-mode stream below always starts on an empty
                    // file.
                    if (file.exists() && !file.delete()) {
                        return 2;
                    }
                    output = new BufferedOutputStream(new FileOutputStream(file, true));
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            output.flush();
                            long length = file.length();
                            // Example: Content-Length 1000 but 998 bytes written gives 3, the same
                            // code as cancellation, and the short file stays on disk.
                            if (expectedLength > 0L && length != expectedLength) {
                                return 3;
                            }
                            return 1;
                        }
                        // Cancellation is checked after each read, so the last chunk read (up to
                        // 4096 bytes) is dropped and the partial file is kept.
                        if (cancellableCallback.isCancelled()) {
                            return 3;
                        }
                        output.write(buffer, 0, read);
                    }
                }
            }
        });
    }

    public void fetchText(final RequestParams requestParams, final TextCallback textCallback) {
        LocationThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // status stays 0 when cancellation, a null response or an exception prevents a
                // response from arriving.
                int status = 0;
                String text = "";
                InputStream inputStream = null;
                int result;
                Throwable error = null;
                try {
                    if (textCallback.isCancelled()) {
                        result = 3;
                    } else {
                        requestParams.useCache = false;
                        HttpResponse httpResponse = AppContext.getHttpClient().get(requestParams);
                        if (httpResponse == null) {
                            result = 4;
                        } else {
                            status = httpResponse.statusCode;
                            if (status >= 400) {
                                result = 6;
                            } else {
                                inputStream = httpResponse.content;
                                if (inputStream == null) {
                                    result = 5;
                                } else {
                                    // Any status below 400 with a body counts as success,
                                    // including redirects.
                                    text = IoUtils.readText(inputStream);
                                    result = 1;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    result = 7;
                    error = e;
                }
                // Runs after the catch, so the stream is closed on success, failure and thrown
                // errors alike.
                IoUtils.closeQuietly(inputStream);
                textCallback.onResult(result, status, text, error);
            }
        });
    }
}
