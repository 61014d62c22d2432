package app.collect;

/** The signal collection settings. */
public class CollectConfig {

    /** The scan loop's part: whether it runs and its interval in ms (scan.WifiScanner). */
    public static class FpsConfig {
        public boolean trackEnabled;
        public int interval;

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
