/*
 * Gives shared access to the registry's Bluetooth controller through a static instance that
 * implements BluetoothController itself and forwards listener changes and state queries to it. The
 * controller is looked up on the first call of any forwarded method, under LazySingleton's lock.
 * The same object then answers every later call.
 */
package app.service;

import app.bluetooth.callbacks.BluetoothController;
import app.device.AppContext;

public class SearchServiceHolder extends LazySingleton implements BluetoothController {

    public static final SearchServiceHolder INSTANCE = new SearchServiceHolder();

    public static SearchServiceHolder getInstance() {
        return SearchServiceHolder.INSTANCE;
    }

    @Override
    public boolean removeListener(app.bluetooth.callbacks.BluetoothEventListener listener) {
        return ((BluetoothController) getValue()).removeListener(listener);
    }

    @Override
    public boolean addListenerWithFilter(app.bluetooth.callbacks.BluetoothEventListener listener,
                                         threading.LooperHandleApi handler) {
        return ((BluetoothController) getValue()).addListenerWithFilter(listener, handler);
    }

    @Override
    public Object createInstance() {
        return createService();
    }

    /**
     * Asks the registry each time it is called. Only the value stored by getValue is shared, so a
     * direct call skips that cache.
     */
    public BluetoothController createService() {
        return AppContext.getServices().getBluetooth();
    }

    @Override
    public java.util.List getDevices() {
        return ((BluetoothController) getValue()).getDevices();
    }

    @Override
    public String getAddress() {
        return ((BluetoothController) getValue()).getAddress();
    }

    @Override
    public int getMaxDevices() {
        return ((BluetoothController) getValue()).getMaxDevices();
    }

    @Override
    public int getScanMode() {
        return ((BluetoothController) getValue()).getScanMode();
    }

    @Override
    public int getState() {
        return ((BluetoothController) getValue()).getState();
    }

    @Override
    public boolean isDiscovering() {
        return ((BluetoothController) getValue()).isDiscovering();
    }
}
