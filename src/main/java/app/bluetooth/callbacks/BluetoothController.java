package app.bluetooth.callbacks;

import threading.LooperHandleApi;

import java.util.List;

/**
 * Declarations only. Both methods return a boolean, and only addListenerWithFilter takes an
 * LooperHandleApi.
 */
public interface BluetoothController {
    boolean isDiscovering();
    List getDevices();
    int getMaxDevices();
    int getScanMode();
    String getAddress();
    int getState();
    boolean removeListener(BluetoothEventListener listener);
    boolean addListenerWithFilter(BluetoothEventListener listener, LooperHandleApi context);
}
