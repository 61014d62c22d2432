package app.listener;

/**
 * 蓝牙连接状态监听: the Bluetooth service's new connection state.
 */
public interface ConnectionStateListener {
    void onStateChanged(int state);
}
