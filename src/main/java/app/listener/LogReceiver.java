package app.listener;

/**
 * 设备日志接收: one block of the device's log (index, body), or the end of the log (isLast true,
 * body null).
 */
public interface LogReceiver {
    void onData(int index, byte[] body, boolean isLast);
}
