package app.offline;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.schema.OfflineLocationCache;
import app.device.AppContext;
import app.location5.LocationConfig;
import app.location5.LocationSettings;
import app.location5.OfflineDataUrls;
import app.net.HttpClient;
import app.net.HttpResponse;
import app.net.RequestParams;
import com.app.gnss.models.ScanResult;
import gnss.GnssUtil;
import log.Log2;

/**
 * Downloads the offline data for the access points and cells that lookups most often missed: posts
 * their ids as {"type","net","ap":[...],"cl":[...]} to OfflineDataUrls.repeatDataUrl through the
 * caller's HTTP transport and writes the answer (ScanResult's JSON) into the offline tables. A
 * refused request asks the downloader to try again after retryDelayMs; a full batch asks for the next.
 */
public class OfflineScheduler {
    public interface Callback {
        void onRequestByLimit(long time);

        void onStateReset();
    }

    public static long retryDelayMs = 3600000L;
    public final LocationSettings settings;
    public final LocationConfig config;
    public final Callback callback;
    public volatile boolean busy;

    public OfflineScheduler(LocationSettings settings, LocationConfig config, Callback callback) {
        this.settings = settings;
        this.config = config;
        this.callback = callback;
    }

    public boolean isBusy() {
        return busy;
    }

    public void request(byte type, int networkType) {
        busy = true;
        try {
            int limit = config.getCacheSize();
            List apIds = OfflineLocationCache.getInstance().getFrequentApIds(1, limit);
            List clIds = OfflineLocationCache.getInstance().getFrequentClIds(1, limit);
            if (apIds.isEmpty() && clIds.isEmpty()) {
                return;
            }
            OfflineRequest request = new OfflineRequest(type, apIds, clIds);
            request.mBody = new JSONObject().put("type", type).put("net", networkType)
                    .put("ap", new JSONArray(apIds)).put("cl", new JSONArray(clIds)).toString().getBytes("UTF-8");
            RequestParams params = new RequestParams();
            params.url = "http://" + OfflineDataUrls.repeatDataUrl;
            params.body = request.mBody;
            HttpClient client = AppContext.getHttpClient();
            HttpResponse response = client == null ? null : client.post(params);
            if (response == null || response.statusCode != 200 || response.data == null) {
                Log2.warn("OfflineScheduler", "download refused:" + request);
                callback.onRequestByLimit(retryDelayMs);
                return;
            }
            GnssUtil.countDownload();
            OfflineLocationCache.getInstance().updateLocations(ScanResult.parse(new String(response.data, "UTF-8")), apIds, clIds);
            if (apIds.size() >= limit || clIds.size() >= limit) {
                callback.onStateReset();
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("OfflineScheduler", e);
        } finally {
            busy = false;
        }
    }
}
