package core;

import app.bluetooth.SystemGnssProvider;
import app.bluetooth.callbacks.BluetoothController;
import app.meltatix.api.SigStore;
import app.position.PositionSource;
import app.scan.ScanManager;
import app.service.location.FlagSource;
import location3.LocationEventHandler;

/**
 * The SDK's services, looked up lazily by the app.service holders. The system GNSS provider is
 * created on first use; the signal services are registered by whoever builds them.
 */
public class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public volatile LocationEventHandler locationEventHandler;
    public volatile ScanManager scanManager;
    public volatile SigStore sigStore;
    public volatile FlagSource flagSource;
    public volatile BluetoothController bluetooth;
    public volatile PositionSource positionSource;
    public final app.signal.CellInfoSource cellSource = new app.signal.CellInfoSource();

    /** The cell service that scan.CellCollector reads and listens to. */
    public app.signal.CellInfoSource cell() {
        return cellSource;
    }

    public final app.signal.WifiSource wifiSource = new app.signal.WifiSource();

    /** The Wi-Fi service that scan.WifiScanner scans through. */
    public app.signal.WifiSource wifi() {
        return wifiSource;
    }

    /** The device flags (airplane mode, provider switches). */
    public Registry.DeviceState config() {
        return Registry.deviceState;
    }

    public synchronized LocationEventHandler getLocationEventHandler() {
        if (locationEventHandler == null) {
            locationEventHandler = new SystemGnssProvider();
        }
        return locationEventHandler;
    }

    public ScanManager getScanManager() {
        return scanManager;
    }

    /** The BLE/iBeacon scanner that app.service.OverlayServiceHolder hands sig items to. */
    public synchronized SigStore getSigStore() {
        if (sigStore == null) {
            sigStore = new app.bluetooth.BleBeaconScanner();
        }
        return sigStore;
    }

    public FlagSource getFlagSource() {
        return flagSource != null ? flagSource : Registry.deviceState;
    }

    public BluetoothController getBluetooth() {
        return bluetooth;
    }

    public PositionSource getPositionSource() {
        return positionSource;
    }
}
