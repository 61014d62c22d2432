/*
 * Mutable request description. It defaults to 3 retries, a 10000 ms timeout and caching on.
 * addParam fills params with header-style entries.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

import android.util.Base64;
import app.request.SdkState;
import location.util.LocationFormatter;

public class RequestParams {
    public byte[] body;

    public int retries;

    public int timeoutMs;

    public boolean useCache;

    public String url;
    public Map params;

    public RequestParams() {
        this.params = new HashMap();
        this.useCache = true;
        this.retries = 3;
        this.timeoutMs = 10000;
    }

    public static String getUserAgent() {
        return SdkState.getDeviceId() + "*" + SdkState.getLocationPayload();
    }

    public static String getLcSourceName() {
        return "lc_" + (int) SdkState.getProtocolCode();
    }

    /**
     * Both values pass through Base64 mode 2. getBytes here uses the platform default
     * charset.
     */
    public void addSignatureParams() {
        params.put("aps_c_src", Base64.encodeToString(getLcSourceName().getBytes(), 2));
        params.put("aps_c_key", Base64.encodeToString(getUserAgent().getBytes(), 2));
    }

    /**
     * Empty names or values are skipped rather than stored. This lets FileLoader pass an empty
     * ETag without sending If-None-Match.
     */
    public void addParam(String name, String value) {
        if (!(LocationFormatter.isEmpty(name) || LocationFormatter.isEmpty(value))) {
            this.params.put(name, value);
        }
    }
}
