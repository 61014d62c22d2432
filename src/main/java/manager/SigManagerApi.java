package manager;

import app.bluetooth.callbacks.BluetoothController;
import app.meltatix.api.SigStore;
import app.service.location.FlagSource;
import app.signal.CellInfoSource;
import app.signal.WifiSource;
import location3.LocationEventHandler;
import threading.LooperHandleApi;

/** The SDK's signal services, built on first use (implemented by app.brivarel.SigManager). */
public interface SigManagerApi {
    void init(LooperHandleApi ctx);

    CellInfoSource getSigCache();

    void retryAll();

    WifiSource getSigSource();

    FlagSource getRetryQueue();

    BluetoothController getSigChannel();

    SigStore getSigStorage();

    LocationEventHandler getSigHolder();
}
