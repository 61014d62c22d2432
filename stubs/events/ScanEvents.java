package events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collected-signal events (fixes, GNSS measurements, satellite status, gather commands) for the
 * SDK's data collection upload. Stand-in: keeps the latest events in memory; the collection server
 * is not part of this project.
 */
public abstract class ScanEvents {
    public static final int MAX = 100;
    public static final List<Object[]> events = new ArrayList<>();

    public static synchronized void record(long type, Object... data) {
        if (events.size() >= MAX) {
            events.remove(0);
        }
        Object[] e = Arrays.copyOf(new Object[]{type}, data.length + 1);
        System.arraycopy(data, 0, e, 1, data.length);
        events.add(e);
    }

    public static void send(String command) {
        record(0L, command);
    }
}
