package gnss;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import app.device.AppContext;

/**
 * The device checks the offline downloader runs before its work: downloads per day, battery,
 * screen, GPS switch, and how long since the cache was last cleared.
 */
public abstract class GnssUtil {
    public static long lastIntervalTime;
    public static long day;
    public static int downloadsToday;

    public static synchronized boolean isIntervalElapsed(long intervalMs) {
        long now = AppContext.getClock().currentTimeMillis();
        if (now - lastIntervalTime < intervalMs) {
            return false;
        }
        lastIntervalTime = now;
        return true;
    }

    /** Counts one download against today's limit. */
    public static synchronized void countDownload() {
        isWithinMaxCount(Integer.MAX_VALUE);
        downloadsToday++;
    }

    public static synchronized boolean isWithinMaxCount(int maxCount) {
        long today = AppContext.getClock().currentTimeMillis() / 86400000L;
        if (today != day) {
            day = today;
            downloadsToday = 0;
        }
        return downloadsToday < maxCount;
    }

    /** The battery holds at least minPercent, or is charging. */
    public static boolean isAboveMinCount(int minPercent) {
        Intent battery = AppContext.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        return level >= minPercent || battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /** The screen is off. */
    public static boolean isIdle() {
        PowerManager pm = (PowerManager) AppContext.getDeviceState().service(Context.POWER_SERVICE);
        return pm != null && !pm.isInteractive();
    }

    public static boolean isGnssAvailable() {
        return AppContext.getDeviceState().isGpsEnabled();
    }
}
