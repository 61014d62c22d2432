package stats;

/**
 * The outcome of the last GPS fix the "gps" session handled: state 2 (accepted) or 3 (accepted,
 * flagged by the restrictor or position checker), and the reason code of the last filtered fix
 * (-1 while the last fix was accepted).
 */
public final class GpsStatistics {
    private static volatile int state;
    private static volatile int statusCode = -1;
    private static volatile long stateTime = android.os.SystemClock.elapsedRealtime();

    private GpsStatistics() {
    }

    public static int getState() {
        return state;
    }

    public static int getStatusCode() {
        return statusCode;
    }

    /** A fix of the given kind (1 gps) was dropped for reason (1 forged, 2 restricted, 3 jump, 5 indoor). */
    public static void recordFiltered(int kind, int reason, boolean softEnabled) {
        statusCode = reason;
    }

    /** Whole seconds the current state has lasted. */
    public static long getStateDuration() {
        return (android.os.SystemClock.elapsedRealtime() - stateTime) / 1000;
    }

    /** Back to state 0 (no fix handled), counted from now. */
    public static void reset() {
        recordState(0, false);
    }

    public static void recordState(int newState, boolean softEnabled) {
        if (newState != state) {
            stateTime = android.os.SystemClock.elapsedRealtime();
        }
        state = newState;
        statusCode = -1;
    }
}
