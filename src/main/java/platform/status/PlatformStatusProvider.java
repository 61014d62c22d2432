package platform.status;

import android.os.SystemClock;

/** The SDK's clock: wall time and time since boot, in milliseconds. */
public class PlatformStatusProvider {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** Time since boot; intervals measured with it do not jump when the wall clock is set. */
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
