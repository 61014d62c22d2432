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
    public final ColConfig colConfig = new ColConfig();
    public final UploadConfig uploadConfig = new UploadConfig();
    /** Whether collection is switched on at all (bridge.StatsController starts it off). */
    public boolean enabled;

    public ColConfig getColConfig() {
        return colConfig;
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The collection part: whether it is active, and the host's scene ("loc_scene"). */
    public static class ColConfig {
        public volatile boolean active;
        public volatile String scene = "0";

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public boolean isReady() {
            return active;
        }

        public String getValue() {
            return scene;
        }
    }

    /** The upload part: whether collected data may be uploaded, and at once or batched. */
    public static class UploadConfig {
        public volatile boolean allowed;
        public volatile boolean immediate;

        public void setAllowed(boolean allowed) {
            this.allowed = allowed;
        }

        public void setImmediate(boolean immediate) {
            this.immediate = immediate;
        }
    }
}
