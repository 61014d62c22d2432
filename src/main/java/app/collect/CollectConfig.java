package app.collect;

import org.json.JSONObject;

import app.cloud.BasicCloudConfig;

/** The signal collection settings. */
public class CollectConfig {

    /** The scan loop's part: whether it runs and its interval in ms (scan.WifiScanner). */
    public static class FpsConfig {
        public boolean trackEnabled;
        public int interval;

        /** The cloud "fps" settings: the hot-area file's base URL and its cache age in hours. */
        public static JSONObject cloud() {
            return BasicCloudConfig.get().getJsonOr("fps", new JSONObject());
        }

        public static String getUrl() {
            return cloud().optString("url", "");
        }

        public static int getModelTimeout() {
            return cloud().optInt("timeout", 24);
        }

        public FpsConfig(boolean trackEnabled, int interval) {
            this.trackEnabled = trackEnabled;
            this.interval = interval;
        }

        public boolean isTrackEnabled() {
            return trackEnabled;
        }

        public int getInterval() {
            return interval;
        }
    }
}
