package stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's statistics: event counters and short records, kept in memory until flush() hands them
 * on. Stand-in for the SDK's statistics upload, whose server is not part of this project.
 */
public abstract class Metrics {
    public static final Map<Integer, Integer> counts = new HashMap<>();
    public static final List<String> records = new ArrayList<>();
    public static final Map<Integer, Long> lastRecordTime = new HashMap<>();

    public static synchronized void count(int id) {
        Integer n = counts.get(id);
        counts.put(id, n == null ? 1 : n + 1);
    }

    public static synchronized void record(int id, byte[] data) {
        count(id);
        records.add(id + ":" + (data == null ? "" : new String(data)));
    }

    /** Records at most once per intervalMs for the same id; the others are only counted. */
    public static synchronized void recordLimited(int id, byte[] data, long intervalMs) {
        long now = System.currentTimeMillis();
        Long last = lastRecordTime.get(id);
        if (last != null && now - last < intervalMs) {
            count(id);
            return;
        }
        lastRecordTime.put(id, now);
        record(id, data);
    }

    public static synchronized int getCount(int id) {
        Integer n = counts.get(id);
        return n == null ? 0 : n;
    }

    public static synchronized void flush() {
        counts.clear();
        records.clear();
    }
}
