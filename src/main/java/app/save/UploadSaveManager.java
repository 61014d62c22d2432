/*
 * Links a cache layer to upload storage. applyResult hands incoming chunks to a DataManager, and
 * load pulls pending upload data from an UploadManager and encrypts it into a CacheResult.
 * saveState records the size of the payload carried by a result and reports success when asked.
 * The lifecycle methods forward start, stop, init and destroy calls to the two managers in fixed
 * orders.
 */
package app.save;

import cache.CacheResult;
import app.codec.flatbuffer.UploadBufferEncoder;
import app.collect.CollectConfig;
import app.device.AppContext;
import app.upload.UploadManager;
import app.upload.UploadPayload;
import log.Log2;
import threading.LooperHandleApi;
import upload2.DataManager;

public class UploadSaveManager {
    public UploadManager store;
    public DataManager algo;
    public UploadBufferEncoder codec;

    public UploadSaveManager(LooperHandleApi context, CollectConfig config) {
        // DataManager is built first because UploadManager's constructor takes it.
        this.algo = new DataManager(context);
        this.store = new UploadManager(context, this.algo, config);
        this.codec = new UploadBufferEncoder();
    }

    public void applyResult(CacheResult result) {
        if (result != null) {
            // Null results are ignored; otherwise the result's type and data become one chunk.
            this.algo.addChunk(result.getType(), result.getData());
        }
    }

    public void flush() {
        this.store.stop();
    }

    public void saveState(boolean upload_flag, CacheResult result) {
        try {
            // A null result, or a payload that is not an UploadPayload, throws inside the try and
            // is only logged.
            UploadPayload uploadPayload = (UploadPayload) result.getPayload();
            UploadManager uploadManager = this.store;
            // The size is recorded under the configured upload key before success is reported, and
            // it is recorded even when upload_flag is false.
            uploadManager.addUploadedSize(AppContext.getEnvironment().getConfig().getUploadKey(), uploadPayload);
            if (upload_flag) {
                uploadManager.onUploadSuccess(uploadPayload);
            }
        } catch (Throwable th) {
            Log2.errorWithThrowable("upsavemgr", th);
        }
    }

    public CacheResult load() {
        CacheResult cacheResult = null;
        try {
            // Nothing is fetched unless the stored size for the upload key is positive.
            if (this.store.getUploadedSize(AppContext.getEnvironment().getConfig().getUploadKey()) > 0) {
                UploadManager uploadManager = this.store;
                UploadPayload uploadPayload = uploadManager.fetchData(true, 1, 1024L);
                byte[] encryptPayload = UploadManager.encryptPayload(this.codec, uploadPayload);
                // Null is returned when encryption yields null, no payload comes back, the payload
                // has no items, or anything throws. Otherwise a type 0 CacheResult carries the
                // encrypted bytes plus the original payload, which saveState later reads back.
                if (encryptPayload != null && uploadPayload != null && uploadPayload.items.size() > 0) {
                    cacheResult = new CacheResult(0, encryptPayload);
                    cacheResult.setPayload(uploadPayload);
                }
            }
        } catch (Throwable th) {
            Log2.errorWithThrowable("upsavemgr", th);
        }
        return cacheResult;
    }

    public void stop() {
        // Starts DataManager, then initialises UploadManager.
        this.algo.start();
        this.store.init();
    }

    public void suspend() {
        this.store.start();
    }

    public void resume() {
        // Reverses stop's order: UploadManager is destroyed, then DataManager is stopped.
        this.store.destroy();
        this.algo.stop();
    }
}
