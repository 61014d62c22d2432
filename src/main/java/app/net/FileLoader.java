/*
 * Keeps one remote file cached on disk and refreshes it through conditional downloads. Subclasses
 * supply getBaseUrl and onFileReady. load reuses the cached copy while it is younger than
 * maxAgeHours and has a stored ETag. Otherwise it downloads with If-None-Match, and the result
 * callback updates the ETag kept in KeyValueStore under keyPrefix + prefix + fileName. The loading
 * flag blocks overlapping loads until that callback clears it, and loadAsync runs load on the
 * handler's thread.
 */
package app.net;

import java.io.File;

import app.device.AppContext;
import threading.LooperHandleApi;
import threading.TaskHandler;
import storage.KeyValueStore;
import location.util.FileUtils;
import location.util.LocationFormatter;
import log.Log2;

public abstract class FileLoader {

    public String cacheDir;

    /**
     * 0 disables the freshness check, so every load makes a (conditional) request.
     */
    public int maxAgeHours = 0;
    public String keyPrefix;
    public TaskHandler requestHandler;

    public FileDownloader downloader;

    public File cacheFile;
    /**
     * Cleared on the pool thread in onComplete and read on the loading thread, hence volatile.
     */
    public volatile boolean loading;

    public FileLoader(String keyPrefix, String cacheDir, int maxAgeHours, LooperHandleApi handlerCallback) {
        this(keyPrefix, cacheDir, handlerCallback);
        this.maxAgeHours = maxAgeHours;
    }

    public FileLoader(String keyPrefix, String cacheDir, LooperHandleApi handlerCallback) {

        this.keyPrefix = keyPrefix;
        this.cacheDir = cacheDir;
        if (!LocationFormatter.isEmpty(cacheDir)) {
            File cacheDirFile = new File(cacheDir);
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            } else {
                // Passes a 30-day window in milliseconds (2,592,000,000) to
                // FileUtils.cleanExpired. Only a directory that already existed is cleaned.
                FileUtils.cleanExpired(cacheDirFile, 30 * 24 * 60 * 60 * 1000L);
            }
        }
        this.requestHandler = AppContext.getHandlerFactory().createMessageSender(handlerCallback, null);
        this.downloader = new FileDownloader();
    }

    public final void load(String prefix, final String fileName) {

        // A load requested while one is pending is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        File tmp = new File(cacheDir + "/" + prefix);
        if (!tmp.exists()) {
            tmp.mkdirs();
        }
        cacheFile = new File(tmp, fileName);
        if (maxAgeHours > 0 && hasFile()) {
            try {
                final long fileLastModify = cacheFile.lastModified();
                final long nowTime = AppContext.getClock().currentTimeMillis();
                // Age is measured in whole hours and truncated. Example: with maxAgeHours 24, a
                // file 23.9 hours old gives gap 23 and r 1, so the cache is used; at 24.0 hours r
                // is 0 and a download starts.
                long gapTime = (nowTime - fileLastModify) / (60 * 60 * 1000L);
                long r = maxAgeHours - gapTime;
                // A fresh file without a stored ETag is still downloaded again.
                if (r > 0 && !LocationFormatter.isEmpty(getPref(prefix + fileName))) {
                    Log2.info("FileLoader", keyPrefix + " is valid:" + r);
                    loading = false;
                    onFileReady(cacheFile, false);
                    return;
                }
            } catch (Exception e) {
                Log2.logError(e);
            }
        }
        RequestParams params = new RequestParams();
        params.url = LocationFormatter.isEmpty(prefix) ? (getBaseUrl() + "/" + fileName) : (getBaseUrl() + "/" + prefix + "/" + fileName);
        params.addParam("Referer", "www.maps.example");
        // With no file the ETag is empty, and addParam drops empty values, so the request is
        // unconditional.
        String etag = hasFile() ? getPref(prefix + fileName) : "";
        params.addParam("If-None-Match", etag);
        final String finalPrefix = prefix;
        downloader.download(params, cacheFile.getAbsolutePath(), new FileDownloader.FileCallback() {
            @Override
            public void onComplete(int result, int statusCode, String responseEtag, Throwable exception) {
                int deleted = 0;
                loading = false;
                // 304 with no local file clears the stored ETag, so the next load makes an
                // unconditional request.
                if (statusCode == 304) {
                    if (hasFile()) {
                        onFileReady(cacheFile, false);
                    } else {
                        savePref(finalPrefix + fileName, "");
                    }
                } else if (result == 1) {
                    savePref(finalPrefix + fileName, responseEtag);
                    onFileReady(cacheFile, true);
                } else if (result == 7 && statusCode == 200) {
                    savePref(finalPrefix + fileName, "");
                    if (hasFile() && cacheFile.delete()) {
                        deleted = 1;
                    }
                } else if (result == 3 && hasFile()) {
                    try {
                        if (AppContext.getClock().currentTimeMillis() - cacheFile.lastModified() < 5000L) {
                            cacheFile.delete();
                            deleted = 1;
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }

                Log2.logInfoNoTag("FileLoader", "file download : " + result + "," + getBaseUrl() + "," + statusCode + "," + deleted);
                if (exception != null) {
                    Log2.errorWithThrowable("FileLoader", exception);
                }
            }

            @Override
            public void onFailure(int result, int statusCode, Throwable exception) {
            }
        });
    }

    /**
     * Only the posting is synchronized; load itself runs later on the handler thread. With no
     * handler the call does nothing.
     */
    public synchronized void loadAsync(final String prefix, final String fileName) {
        if (requestHandler != null) {
            requestHandler.post(new Runnable() {
                @Override
                public void run() {
                    load(prefix, fileName);
                }
            });
        }
    }

    public abstract void onFileReady(File file, boolean fromNetwork);

    public abstract String getBaseUrl();

    /**
     * Keys are scoped by keyPrefix, so loaders with different prefixes keep separate ETags.
     */
    public final void savePref(String key, String value) {
        KeyValueStore.putString(keyPrefix + key, value);
    }

    public String getPref(String key) {
        return KeyValueStore.getString(keyPrefix + key, "");
    }

    public final boolean hasFile() {
        return cacheFile != null && cacheFile.exists();
    }
}
