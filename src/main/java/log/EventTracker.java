package log;

import core.Registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks the first-seen timestamp for each event key, so that callers can
 * record the moment an event first fires. The enabled flag is set by
 * {@code clear()}, after which nothing more is recorded.
 */
public class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    public volatile boolean enabled;
    public Map<String, Long> timestamps = new ConcurrentHashMap<>();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Empties the map and then stops all further recording. No method here resets the flag.
     */
    public void clear() {
        try {
            this.timestamps.clear();
        } catch (Exception e) {
            Log2.logError(e);
        }
        this.enabled = true;
    }

    /**
     * Only the first call for a name stores a timestamp, and repeat calls keep that first value.
     * Once clear() has run, calls return immediately.
     */
    public void recordStart(String eventName) {
        if (this.enabled) {
            return;
        }

        try {
            Long recorded = this.timestamps.get(eventName);
            if (recorded == null) {
                // The time comes from Registry's clock, so Registry must have a clock before the
                // first call.
                this.timestamps.putIfAbsent(eventName, Registry.getClock().now());
            }
        } catch (Exception e) {
            Log2.logError(e);
        }
    }
}
