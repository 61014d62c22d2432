/*
 * Stores peak-time windows per town as Base64 text in the "sp_picktimes_cloud" preferences and
 * tests timestamps against them. Saving writes the raw string and then parses it; loading reads it
 * back and parses it. Both return [start, end] seconds-of-day pairs, which isPeakTime checks
 * inclusively. Every method except getPrefs is synchronized on the class, which serializes their
 * use of the lazily created store.
 */
package location.util;

import java.util.Random;

import android.util.Base64;
import app.device.AppContext;
import log.Log2;
import keyvalue.Preferences;

public abstract class PeakTimeConfig {

    public static Random random = new Random();
    public static Preferences prefs;

    public static Preferences getPrefs() {
        if (prefs == null) {
            prefs = AppContext.getPrefsManager().create("sp_picktimes_cloud");
        }
        return prefs;
    }

    public static synchronized int getCachedInt(String key) {
        return PeakTimeConfig.getPrefs().getInt(key, 0);
    }

    public static synchronized int[][] getPeakTimes(String town) {
        String str = getPrefs().getString(town, "");
        return loadPeakTimes(town, str, false);
    }

    public static synchronized boolean isPeakTime(long timestamp, int[][] times) {
        if (times == null || times.length == 0) {
            return false;
        }
        try {
            // 当前时间转换成北京的时间
            long offset = timestamp / 1000L;
            // Adding 28800 seconds (eight hours) moves UTC to UTC+8. A timestamp of 0 ms gives
            // 28800, so now is 28800, that is 08:00.
            offset += 28800L;
            // 转换成当天第几秒
            int now = (int) (offset % 86400L);
            for (int[] range : times) {
                if (Integer.compare(now, range[0]) >= 0 && Integer.compare(now, range[1]) <= 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("peaktimes", e);
        }
        return false;
    }

    public static synchronized void putCachedInt(String key, int value) {
        PeakTimeConfig.getPrefs().putInt(key, value);
        PeakTimeConfig.getPrefs().commit();
    }

    public static synchronized int randomDelay(int delay) {
        // Returns a random whole number of seconds, expressed in milliseconds. A delay of 5 gives
        // 1000 to 5000, and a zero or negative delay gives 0.
        int rand = delay > 0 ? PeakTimeConfig.random.nextInt(delay) + 1 : 0;
        return rand * 1000;
    }

    public static synchronized int[][] savePeakTimes(String town, String str) {
        return loadPeakTimes(town, str, true);
    }

    public static synchronized int[][] loadPeakTimes(String key, String value, boolean save) {
        // An empty value is still written before the null return, so saving "" makes later
        // getPeakTimes calls for that key return null.
        if (save) {
            getPrefs().putString(key, value);
            getPrefs().commit();
        }
        if (LocationFormatter.isEmpty(value)) {
            return null;
        }
        int[][] res = null;
        try {
            // Flag 2 is Base64.NO_WRAP. The decoded text holds ';'-separated "start,end" pairs,
            // and an entry without a comma leaves its pair at {0, 0}.
            byte[] decoded = Base64.decode(value, 2);
            String[] times = new String(decoded).split(";");
            res = new int[times.length][2];
            for (int index = 0; index < times.length; index++) {
                String[] timeArr = times[index].split(",");
                if (timeArr.length > 1) {
                    res[index][0] = Integer.parseInt(timeArr[0]);
                    res[index][1] = Integer.parseInt(timeArr[1]);
                }
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("peaktimes", e);
        }
        // 解析中途出错时返回已分配的结果
        return res;
    }
}
