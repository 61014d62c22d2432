package app.upload;

import java.io.IOException;
import java.util.concurrent.Executor;

import app.codec.flatbuffer.UploadBufferEncoder;
import app.collect.CollectConfig;
import app.device.AppContext;
import app.net.HttpClient;
import app.net.HttpResponse;
import app.net.RequestParams;
import log.Log2;
import stats.Metrics;
import storage.KeyValueStore;
import threading.LooperHandleApi;
import upload.UploadAction;
import upload.UploadController;
import upload2.DataManager;

/**
 * Uploads the records DataManager stores, through UploadController: one batch at a time, posted to
 * url with the caller's HTTP transport; a batch the server does not accept is sent again after
 * retryDelayMs.
 */
public class UploadManager implements UploadController.UploadCallback {
    public static String url = "http://upload-data.example/collection/upload";
    public final LooperHandleApi looper;
    public final DataManager data;
    public final UploadController controller = new UploadController();
    public long intervalMs = 30000;
    public long retryDelayMs = 5000;
    public long maxBatchBytes = 100 * 1024;
    public long dailyLimitBytes = 1024 * 1024;
    public final UploadBufferEncoder codec = new UploadBufferEncoder();

    public UploadManager(LooperHandleApi looper, DataManager data) {
        this.looper = looper;
        this.data = data;
    }

    public UploadManager(LooperHandleApi looper, DataManager data, CollectConfig config) {
        this(looper, data);
    }

    public void init() {
        controller.init(this, looper);
    }

    public void start() {
        controller.resume();
    }

    public void stop() {
        controller.pause();
    }

    public void destroy() {
        controller.destroy();
    }

    /** The job's body as the encoder lays it out; null for no job. */
    public static byte[] encryptPayload(UploadBufferEncoder codec, UploadPayload payload) throws IOException {
        return payload == null ? null : codec.encode(payload);
    }

    /** The bytes that may still go out under key (core.Registry.DeviceState.getUploadKey names it): dailyLimitBytes less what was counted. */
    public long getUploadedSize(String key) {
        return dailyLimitBytes - Long.parseLong(KeyValueStore.getString(key, "0"));
    }

    /** Counts a job handed to the host's upload channel under key. */
    public void addUploadedSize(String key, UploadPayload payload) {
        KeyValueStore.putString(key, String.valueOf(dailyLimitBytes - getUploadedSize(key) + payload.size));
    }

    /** The host sent the job: its records leave the store. */
    public void onUploadSuccess(UploadPayload payload) {
        data.save(payload);
    }

    public UploadPayload fetchData(boolean canUpload, int maxCount, long maxBytes) {
        return data.createJob(canUpload, maxCount, maxBytes);
    }

    @Override
    public UploadAction runTask(Object obj) {
        HttpClient client = AppContext.getHttpClient();
        try {
            RequestParams params = new RequestParams();
            params.url = url;
            params.body = encryptPayload(codec, (UploadPayload) obj);
            HttpResponse response = client == null ? null : client.post(params);
            if (response != null && response.statusCode == 200) {
                return UploadAction.RETRY;
            }
            Log2.warn("UploadManager", "upload failed:" + (response == null ? "no transport" : response.statusCode));
        } catch (IOException e) {
            Log2.logError(e);
        }
        return new UploadAction(-1, retryDelayMs, 0);
    }

    @Override
    public void onStart() {
        controller.postCheck(0);
    }

    @Override
    public long pendingSize() {
        return data.getTotalSize();
    }

    @Override
    public boolean isAvailable(int requiredLevel) {
        return requiredLevel > 0;
    }

    @Override
    public long maxBytes(int requiredLevel) {
        return maxBatchBytes;
    }

    @Override
    public long maxBatch(int requiredLevel) {
        return maxBatchBytes;
    }

    @Override
    public int maxCount() {
        return 0;
    }

    @Override
    public Object takeBatch(long limit) {
        return data.createJob(true, Integer.MAX_VALUE, limit);
    }

    @Override
    public long intervalMs() {
        return intervalMs;
    }

    @Override
    public void commit(int level, Object job) {
        data.save((UploadPayload) job);
    }

    @Override
    public void onUploaded(Object job) {
        Metrics.count(100803);
    }

    @Override
    public void onUploadResult(int result) {
        Log2.info("UploadManager", "upload result:" + result);
    }

    @Override
    public void rollback() {
    }

    @Override
    public long getRetryDelay() {
        return retryDelayMs;
    }

    @Override
    public int getSequence() {
        return 20000;
    }

    @Override
    public Executor provideExecutor() {
        return null;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public void clear2() {
    }

    @Override
    public boolean isNetworkBusy() {
        return false;
    }
}
