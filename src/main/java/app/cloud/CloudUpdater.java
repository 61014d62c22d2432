/*
 * Fetches cloud config over HTTP and stores it into BasicCloudConfig. start schedules the first
 * run 2500 ms later on a handler. Each run hands fetchUpdate to LocationThreadPool and at once
 * reschedules itself using intervalMillis. fetchUpdate posts the request, gunzips and parses the
 * reply and saves the extracted config. When periodic updates are on, it also takes the next
 * interval from the config's "p" field.
 */
package app.cloud;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.AppContext;
import gps.GpsState;
import location.util.GZipUtils;
import location.util.LocationThreadPool;
import threading.LooperHandleApi;
import threading.TaskHandler;
import app.net.CommonParams;
import app.net.HttpResponse;
import app.net.RequestParams;
import com.amap.location.support.bean.location.AmapLocation;
import app.request.SdkState;
import log.Log2;

public class CloudUpdater {
    public final TaskHandler fetcher;
    /**
     * Stays 0 unless the constructor's updateFlag is true; at 0 postDelayedUpdate schedules
     * nothing, so after start only one fetch happens.
     */
    public long intervalMillis;
    /**
     * Checked by postDelayedUpdate, which updateTask also calls, while start and stop change it.
     */
    public volatile boolean running;
    public final Runnable updateTask;

    public CloudUpdater(boolean updateFlag, LooperHandleApi appContext) {
        this.updateTask = new Runnable() {
            @Override
            public void run() {
                LocationThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log2.logInfoNoTag("loccldreqer", "cloud update:" + CloudUpdater.this.fetchUpdate());
                    }
                });
                // Rescheduling does not wait for the fetch, so it may use the interval from before
                // this run's fetch updates it.
                CloudUpdater.this.postDelayedUpdate(CloudUpdater.this.intervalMillis);
            }
        };
        if (updateFlag) {
            this.intervalMillis = 10800000;
        }
        this.fetcher = AppContext.getHandlerFactory().createMessageSender(appContext, null);
    }

    /**
     * Expects {"code":1,"data":{<module key>:{"status":1,"value":"<JSON text>"}}} and returns the
     * parsed value. It returns null for any other code, a missing object, a status other than 1,
     * or a JSON error. Example with module key amap: a value of "{\"p\":600000}" yields
     * {"p":600000}.
     */
    public final JSONObject parseResponse(String json) {
        JSONObject result = null;
        try {
            JSONObject response = new JSONObject(json);
            if (response.optInt("code", -1) != 1) {
                Log2.warn("loccldreqer", "cloud error time:" + response.optString("timestamp", "") + ",message:" + response.optString("message", ""));
                return null;
            } else {
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    return null;
                }
                JSONObject status = data.optJSONObject(getModuleKey());
                if (status == null) {
                    return null;
                }
                int sCode = status.optInt("status", -1);
                if (sCode != 1) {
                    Log2.warn("loccldreqer", "cloud error status:" + sCode);
                    return null;
                } else {
                    // An empty or missing value throws here and lands in the catch, where result
                    // is still null.
                    result = new JSONObject(status.optString("value", ""));
                    return result;
                }
            }
        } catch (JSONException e) {
            Log2.errorWithThrowable("loccldreqer", e);
            return result;
        }
    }

    /**
     * A second call while running does nothing, so the 2500 ms first run is scheduled only once.
     */
    public synchronized void start() {
        if (!this.running) {
            this.running = true;
            postDelayedUpdate(2500);
        }
    }

    public final void postDelayedUpdate(long delayMillis) {
        // Removing first keeps at most one pending updateTask; a delay of 0 or less, or a stopped
        // updater, schedules nothing.
        if (this.running && delayMillis > 0) {
            this.fetcher.removeCallbacks(this.updateTask);
            this.fetcher.postDelayed(this.updateTask, delayMillis);
        }
    }

    // Maps the SDK protocol code to the module key used by the cloud config service.
    public final String getModuleKey() {
        byte protocolCode = SdkState.getProtocolCode();
        String key;
        switch (protocolCode) {
            case 0:
                key = "amap";
                break;
            case 2:
            case 7:
                key = "nlp";
                break;
            case 3:
                key = "auto";
                break;
            case 6:
            case 12:
                key = "opensdk";
                break;
            case 10:
                key = "gxd";
                break;
            case 11:
                key = "traveller";
                break;
            default:
                key = "unkown";
                break;
        }
        return key;
    }

    /**
     * Returns 200 on success and the HTTP status when it is not 200. Otherwise it returns -1 for
     * no response, -2 for no body, -3 when gunzip fails, -4 when the reply has no usable config,
     * and -100 for any throwable.
     */
    public final int fetchUpdate() {
        double latitude;
        double longitude;
        Log2.debug("loccldreqer", "start net request, mapkey:" + SdkState.getBrandName());
        AmapLocation bestLocation = GpsState.getLastLocation();
        // Without a last known location, both coordinates are sent as 0.0.
        if (bestLocation != null) {
            latitude = bestLocation.getLatitude();
        } else {
            latitude = 0.0d;
        }
        if (bestLocation != null) {
            longitude = bestLocation.getLongitude();
        } else {
            longitude = 0.0d;
        }
        Map<String, String> apiParams = new HashMap();
        apiParams.put("imei", SdkState.getAndroidId());
        apiParams.put("deviceMac", String.valueOf(SdkState.getUptimeMillis()));
        apiParams.put("lon", String.valueOf(longitude));
        apiParams.put("lat", String.valueOf(latitude));
        apiParams.put("city_code", SdkState.getSdkPlatform());
        apiParams.put("client_network_class", String.valueOf(location.util.NetworkType.getNetworkTypeCode()));
        StringBuilder sb = new StringBuilder();
        sb.append("&update_mode=2");
        sb.append("&");
        sb.append("&");
        sb.append("module");
        sb.append("={\"");
        sb.append(getModuleKey());
        sb.append("\":{\"version\":\"123456\",\"csversion\":\"1004\"");
        sb.append("}}");
        sb.append(CommonParams.buildCommonParams(apiParams));
        String url = "https://aloc-control-plus.amap.com/aloc/updatable?dversion=12&sver=150&biz=20" + sb.toString();
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.addSignatureParams();
            requestParams.params.put("et", "111");
            requestParams.params.put("Accept-Encoding", "gzip");
            requestParams.url = url;
            requestParams.body = new byte[2];

            HttpResponse response = AppContext.getHttpClient().post(requestParams);
            if (response == null) {
                return -1;
            }
            int responseCode = response.statusCode;
            if (responseCode != 200) {
                return responseCode;
            }
            byte[] binaryHttpResp = response.data;
            if (binaryHttpResp == null) {
                return -2;
            }
            byte[] binary = null;
            try {
                binary = GZipUtils.decompress(binaryHttpResp);
            } catch (Exception e) {
                Log2.errorWithCause("loccldreqer", "gzip error", e);
            }
            if (binary == null) {
                return -3;
            }
            JSONObject responseJson = parseResponse(new String(binary, StandardCharsets.UTF_8).intern());
            if (responseJson == null) {
                return -4;
            }
            BasicCloudConfig.get().setJson(responseJson);
            // The interval is updated only when periodic updates are on. It has a floor of 300000
            // ms and defaults to 10800000 ms when "p" is absent; for example, a "p" of 60000
            // yields 300000.
            if (this.intervalMillis > 0) {
                this.intervalMillis = Math.max(300000L, BasicCloudConfig.get().getLong("p", 10800000));
            }
            return 200;
        } catch (Throwable e2) {
            Log2.errorWithThrowable("loccldreqer", e2);
            return -100;
        }
    }

    public synchronized void stop() {
        if (this.running) {
            this.running = false;
            // This clears any pending run. A fetch already handed to the thread pool still
            // completes and saves its result, but updateTask no longer reposts.
            this.fetcher.removeCallbacks(this.updateTask);
        }
    }
}
