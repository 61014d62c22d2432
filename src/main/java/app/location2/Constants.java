package app.location2;

import org.json.JSONObject;

/**
 * Network-location switches; the cloud's "nl" config updates them (NlpScheduler).
 */
public abstract class Constants {
    /** Whether FpsSensorFeatureManager listens to sensors 5 and 6. */
    public static volatile boolean fpsSensorEnabled = true;

    /** Whether network-location answers may come from the cache. */
    public static final boolean CACHE_ENABLED = true;

    /** A missing key keeps the current value. */
    public static void applyNlConfig(JSONObject nl) {
        if (nl != null) {
            fpsSensorEnabled = nl.optInt("fps", fpsSensorEnabled ? 1 : 0) == 1;
        }
    }
}
