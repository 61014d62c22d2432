/*
 * Wraps android.util.Log so that debug, error and info output is written only when App.sActive was
 * true at the moment LogUtils was initialized. The flag is copied once into a constant, so later
 * changes to it have no effect. Methods without a tag use the shared TAG.
 */
package app.util;

import android.util.Log;

import app.strings.StringDecoder;

import com.dalberix.smartcar.App;

/**
 * 日志打印工具类
 */
public abstract class LogUtils {
    // 日志输出标志
    public static final boolean DEBUG_ENABLED = App.sActive;
    public static final String TAG = StringDecoder.decode("", "");

    public static void debug(String message) {
        if (DEBUG_ENABLED) Log.d(TAG, message);
    }

    public static void error(String message) {
        if (DEBUG_ENABLED) Log.e(TAG, message);
    }

    public static void info(String message) {
        if (DEBUG_ENABLED) Log.i(TAG, message);
    }

    public static void debugWithTag(String tag, String message) {
        if (DEBUG_ENABLED) Log.d(tag, message);
    }

    public static void errorWithTag(String tag, String message) {
        if (DEBUG_ENABLED) Log.e(tag, message);
    }

    public static void infoWithTag(String tag, String message) {
        if (DEBUG_ENABLED) Log.i(tag, message);
    }
}
