package app.cache;

/** Limits of the signal collection that app.location.cache.LocationCache applies to GPS fixes. */
public abstract class CacheConfig {
    /** A fix is collected only once it lies this many metres from the last collected one. */
    public static float MIN_MOVE_M = 5f;
    /** Above this speed (m/s) a fix's Wi-Fi list is left out; 0 or less turns the check off. */
    public static float MAX_ACCURACY_M = 0f;
}
