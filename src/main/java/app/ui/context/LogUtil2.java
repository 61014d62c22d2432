package app.ui.context;

import app.util.LogUtils;

/**
 * 调试日志: writes an object's text to the app's debug log.
 */
public final class LogUtil2 {

    private LogUtil2() {
    }

    public static void log(Object value) {
        LogUtils.debug(String.valueOf(value));
    }
}
