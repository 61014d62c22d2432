// Stand-in for Alibaba's network SDK logger (anet.channel.util.ALog, not served): logs to android.util.Log.
package anet.channel.util;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg, String seq, Throwable th, Object... args) {
        Log.e(tag, (seq == null ? "" : "[" + seq + "] ") + msg, th);
    }
}
