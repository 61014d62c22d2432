/*
 * Keeps per-name call counters and a key/value lookup that take effect only when SdkState reports
 * protocol code 8. It also holds the thread mode that LocationThreadPool reads. The counter and
 * lookup methods are synchronized on the class, which guards the two maps when they are reached
 * through those methods.
 */
package location.util;

import app.request.SdkState;

import java.util.HashMap;
import java.util.Map;

public abstract class CallStats {

    public static Map callCounts = new HashMap();
    public static Map cacheValues = new HashMap();

    public static ThreadMode threadMode = ThreadMode.SINGLE_THREAD;

    // 仅在协议码为8时统计调用次数
    public static synchronized void incrementCount(String method) {
        if (SdkState.getProtocolCode() == 8) {
            // A name's first call stores 1, and each later call stores the previous Integer plus
            // one.
            Integer nval;
            if (callCounts.get(method) == null) {
                nval = 1;
            } else {
                nval = (Integer) callCounts.get(method) + 1;
            }
            callCounts.put(method, nval);
        }
    }

    /**
     * Returns the default both when the protocol code is not 8 and when the key has no stored
     * value.
     */
    public static synchronized Object getValueOrDefault(String key, Object defaultValue) {
        if (SdkState.getProtocolCode() == 8) {
            Object o = cacheValues.get(key);
            return o != null ? o : defaultValue;
        }
        return defaultValue;
    }

    public static ThreadMode getThreadMode() {
        return threadMode;
    }

    public enum ThreadMode {

        SINGLE_THREAD, MULTI_THREAD;

        public static ThreadMode[] allModes() {
            return new ThreadMode[]{SINGLE_THREAD, MULTI_THREAD};
        }
    }
}
