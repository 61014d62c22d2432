package cookie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the cookie-monitor settings: the configuration text (JSON with cookieName, cookieText,
 * domain, setCookie) and the MonitorInfo parsed from it, which save() writes back.
 */
public final class CookieHelper {
    public static volatile String monitorConfig;
    public static volatile MonitorInfo monitorInfo;

    public static String getMonitorConfig() {
        return monitorConfig;
    }

    public static MonitorInfo getMonitorInfo() {
        return monitorInfo;
    }

    public static void setMonitorInfo(MonitorInfo info) {
        monitorInfo = info;
    }

    public static final class MonitorInfo {
        public String cookieName;
        public String cookieText;
        public String domain;
        public String setCookie;

        public MonitorInfo(String config) throws JSONException {
            JSONObject json = new JSONObject(config);
            cookieName = json.getString("cookieName");
            cookieText = json.optString("cookieText", null);
            domain = json.optString("domain", null);
            setCookie = json.optString("setCookie", null);
        }

        public void save() throws JSONException {
            monitorConfig = new JSONObject().put("cookieName", cookieName).put("cookieText", cookieText)
                    .put("domain", domain).put("setCookie", setCookie).toString();
        }
    }
}
