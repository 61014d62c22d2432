/*
 * Gathers nearby Bluetooth signals in two ways and serves them through the SigStore methods.
 * Classic discovery broadcasts arrive at the receiver and are parsed on mainHandler into the
 * devices map, keyed by numeric MAC. A low-latency LE scan, started by tryUpdate and stopped by
 * removeExpired, sends each ScanResult to BeaconScanCallback. That callback moves the result onto
 * its own HandlerThread, buffers it per address, prunes old results and, at most once a second,
 * pushes iBeacon records to beaconCallback. listSigs turns the buffer into iBeacon records, and
 * bleMode decides whether RSSI is averaged over the whole window or mainly over the last second.
 */
package app.bluetooth;

import app.signal.SystemServiceHolder;
import app.signal.BleBeaconParser;
import app.signal.PermissionHelper;
import app.bluetooth.device.AmapBluetoothDevice;
import app.bluetooth.device.AmapBleDevice;
import app.bluetooth.device.AmapIBeaconDevice;
import app.meltatix.api.ExpiringSigItem;
import app.meltatix.api.SigItem;
import app.meltatix.api.SigStore;
import app.cloud.BasicCloudConfig;
import app.device.AppContext;
import events.ScanEvents;
import location.util.MacAddressUtil;
import log.Log2;
import threading.LooperHandleApi;
import threading.TaskHandler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The SigStore methods map onto scanning as follows: tryAdd only stores a callback, tryUpdate
 * starts the LE scan, removeExpired stops it, remove unregisters the broadcast receiver, isEmpty
 * reports the scan prerequisites and isOpen reports the scan permission.
 */
public class BleBeaconScanner implements SigStore {
    /**
     * Null until isReady first runs, because isReady fills it in lazily; tryUpdate calls
     * getBluetoothLeScanner on it only after hasScanPrerequisites has gone through isReady.
     */
    public BluetoothAdapter adapter;
    public BluetoothLeScanner scanner;
    /**
     * Set true when a scan starts or the watchdog restarts one, and false once removeExpired has
     * stopped the scanner.
     */
    public boolean scanning;
    public BroadcastReceiver receiver;
    public TaskHandler mainHandler;
    /**
     * The value "mix" makes listSigs use latestDevicesWithin, and any other string selects
     * averageDevicesWithin; the constructor may replace the default from cloud config.
     */
    public String bleMode;
    /**
     * Guards setReceiverRegistered so the receiver is never registered twice or unregistered while
     * not registered.
     */
    public boolean receiverRegistered;
    public IntentFilter receiverFilter;
    /**
     * Classic-discovery devices keyed by the MAC parsed to a long; entries are reused and refilled
     * on each new sighting.
     */
    public Map<Long, AmapBluetoothDevice> devices;
    /**
     * fillDeviceInfo marks a device bonded when its MAC equals the mac of any entry here; the
     * copy-on-write list lets that iteration run while the list changes.
     */
    public List<AmapBluetoothDevice> connectedDevices;
    public SigItem callback;
    /**
     * Set by tryUpdate and cleared by removeExpired; storeResult copies it into a local so a clear
     * in between cannot null it mid-flush.
     */
    public ExpiringSigItem beaconCallback;
    public BeaconScanCallback scanCallback;

    /**
     * Builds the collections first, then lets the cloud config override bleMode, so a missing
     * "indoorconfig" object or "ble_str" key keeps the default "mix".
     */
    public BleBeaconScanner() {
        this.bleMode = "mix";
        this.devices = new ConcurrentHashMap();
        this.connectedDevices = new CopyOnWriteArrayList();
        this.receiverFilter = new IntentFilter();
        this.scanCallback = new BeaconScanCallback();
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // onReceive does no work itself; parsing is deferred to mainHandler through
                // postIntentToHandler.
                BleBeaconScanner.this.postIntentToHandler(intent);
            }
        };
        BasicCloudConfig config = BasicCloudConfig.get();
        JSONObject indoorConfig = config.getJsonOr("indoorconfig", new JSONObject());
        this.bleMode = indoorConfig.optString("ble_str", "mix");
        // Three discovery actions are subscribed, but postIntentToHandler acts only on the FOUND
        // action and ignores the other two.
        this.receiverFilter.addAction("android.bluetooth.device.action.FOUND");
        this.receiverFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        this.receiverFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        // postIntentToHandler silently drops intents if this handler is null.
        this.mainHandler = AppContext.getHandlerFactory().createMessageSender(AppContext.getLooper(), null);
    }

    /**
     * Any exception from the package manager is logged and reported as no LE support.
     */
    public boolean hasBleFeature() {
        boolean hasFeature = false;
        try {
            hasFeature = SystemServiceHolder.getPackageManager2().hasSystemFeature("android.hardware.bluetooth_le");
        }
        catch (Exception e) {
            Log2.errorWithThrowable("sysblueprd", e);
        }

        return hasFeature;
    }

    /**
     * From API 31 the single BLUETOOTH_SCAN runtime permission suffices; earlier versions need
     * both BLUETOOTH and BLUETOOTH_ADMIN.
     */
    public final boolean hasScanPermission() {
        boolean result;
        if (Build.VERSION.SDK_INT >= 31) {
            result = PermissionHelper.hasPermission("android.permission.BLUETOOTH_SCAN");
        }
        else {
            result = PermissionHelper.hasPermission("android.permission.BLUETOOTH") && PermissionHelper.hasPermission("android.permission.BLUETOOTH_ADMIN");
        }

        return result;
    }

    /**
     * Below API 31 there is no separate connect permission, so the check passes by default.
     */
    public final boolean hasConnectPermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 31) {
            result = PermissionHelper.hasPermission("android.permission.BLUETOOTH_CONNECT");
        }

        return result;
    }

    public final boolean hasFineLocationPermission() {
        boolean hasFineLocationPermission = PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        return hasFineLocationPermission;
    }

    /**
     * Caches the default adapter on the first call; a missing adapter, a disabled adapter or any
     * Throwable (such as a SecurityException) yields false.
     */
    @Override
    public boolean isReady() {
        try {
            if (this.adapter == null) {
                this.adapter = BluetoothAdapter.getDefaultAdapter();
            }

            return this.adapter != null && this.adapter.isEnabled();
        }
        catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Accepts -127 to 126 inclusive, so -59 passes while the 127 default used for a missing RSSI
     * extra fails.
     */
    public final boolean isValidRssi(int rssi) {
        return rssi >= -127 && rssi <= 126;
    }

    @Override
    public List<AmapBluetoothDevice> listSigs(int timeWindow) {
        // timeWindow is in milliseconds; both helpers convert it to nanoseconds against
        // elapsed-realtime timestamps.
        return this.bleMode.equals("mix") ? this.scanCallback.latestDevicesWithin(timeWindow) : this.scanCallback.averageDevicesWithin(timeWindow);
    }

    public final AmapBluetoothDevice createDeviceFromResult(ScanResult result) {
        // A null result passes rssi 0, but createDevice then throws inside its try on
        // result.getScanRecord() and returns null.
        return this.createDevice(result, result == null ? 0 : result.getRssi());
    }

    /**
     * A non-zero rssi overrides the result's own reading, which is how the averaging helpers
     * inject their mean; any failure is logged and gives null.
     */
    public final AmapBluetoothDevice createDevice(ScanResult result, int rssi) {
        try {
            ScanRecord scanRecord = result.getScanRecord();
            BluetoothDevice device = result.getDevice();
            byte[] iBeaconData = BleBeaconParser.getIBeaconData(scanRecord);
            AmapBleDevice deviceInfo = null;
            // The presence of iBeacon data decides the subtype; everything else becomes a plain
            // AmapBleDevice.
            if (iBeaconData == null) {
                deviceInfo = new AmapBleDevice();
            }
            else {
                deviceInfo = new AmapIBeaconDevice();
            }

            this.fillDeviceInfo(device, (AmapBluetoothDevice)deviceInfo, rssi, result, iBeaconData);
            return (AmapBluetoothDevice)deviceInfo;
        }
        catch (Exception e) {
            Log2.errorWithThrowable("sysblueprd", e);
            return null;
        }
    }

    /**
     * Dispatches on the runtime subtype: iBeacon records get beacon fields and distance, plain LE
     * records get raw advertisement data, and base records from classic discovery get class and
     * connection details. Nothing is done when device or deviceInfo is null, and exceptions are
     * logged with the record left partly filled.
     */
    public final void fillDeviceInfo(BluetoothDevice device, AmapBluetoothDevice deviceInfo, int rssi, ScanResult result, byte[] iBeaconData) {
        if (device != null && deviceInfo != null) {
            try {
                long timestampNanos;
                // ScanResult timestamps count nanoseconds since boot, so dividing by 1,000,000
                // gives milliseconds on the same base as elapsedRealtime; for example,
                // 12,345,000,000 ns becomes 12345. A zero or missing timestamp falls back to the
                // current tick.
                if (result != null && result.getTimestampNanos() != 0L) {
                    timestampNanos = result.getTimestampNanos() / 1000000L;
                }
                else {
                    timestampNanos = SystemClock.elapsedRealtime();
                }

                deviceInfo.systemTickTime = timestampNanos;
                // An rssi of 0 means "not supplied": the record keeps its previous value, and only
                // the plain LE branch falls back to result.getRssi().
                if (rssi != 0) {
                    deviceInfo.rssi = rssi;
                }

                deviceInfo.mac = MacAddressUtil.parseMacToLong(device.getAddress());
                // AmapIBeaconDevice is a AmapBleDevice subtype (createDevice stores one in a
                // AmapBleDevice variable), so this check must stay ahead of the AmapBleDevice
                // branch or beacons would be filled as plain BLE devices.
                if (deviceInfo instanceof AmapIBeaconDevice) {
                    // Beacons get type 10 here, whereas the classic branch copies
                    // device.getType().
                    deviceInfo.type = 10;
                    // The advertised name is used only when non-empty, so an earlier name is never
                    // blanked.
                    if (result != null && result.getScanRecord() != null && !TextUtils.isEmpty(result.getScanRecord().getDeviceName())) {
                        deviceInfo.name = result.getScanRecord().getDeviceName();
                    }

                    if (iBeaconData != null) {
                        ((AmapIBeaconDevice)deviceInfo).uuid = BleBeaconParser.getUuid(iBeaconData);
                        ((AmapIBeaconDevice)deviceInfo).major = BleBeaconParser.getMajor(iBeaconData);
                        ((AmapIBeaconDevice)deviceInfo).minor = BleBeaconParser.getMinor(iBeaconData);
                        ((AmapIBeaconDevice)deviceInfo).txPower = BleBeaconParser.getTxPower(iBeaconData);
                    }

                    // Distance is computed only when both txPower and rssi fall in isValidRssi's
                    // range; otherwise the distance field is not set.
                    if (this.isValidRssi(((AmapIBeaconDevice)deviceInfo).txPower) && this.isValidRssi(deviceInfo.rssi)) {
                        ((AmapIBeaconDevice)deviceInfo).distance = BleBeaconParser.calcDistance(((AmapIBeaconDevice)deviceInfo).txPower, deviceInfo.rssi);
                    }
                }
                else if (deviceInfo instanceof AmapBleDevice) {
                    if (result != null) {
                        // Keeps an averaged rssi passed in by the caller and reads the result's
                        // own value only when none was given.
                        if (deviceInfo.rssi == 0) {
                            deviceInfo.rssi = result.getRssi();
                        }

                        ((AmapBleDevice)deviceInfo).txPower = result.getTxPower();
                        if (result.getScanRecord() != null) {
                            ((AmapBleDevice)deviceInfo).rawData = result.getScanRecord().getBytes();
                        }
                    }
                }
                else {
                    // This branch serves base records from postIntentToHandler. Before API 31 it
                    // needs the legacy BLUETOOTH permission, and from 31 it needs
                    // BLUETOOTH_CONNECT through hasConnectPermission; without them only time, rssi
                    // and mac are filled.
                    boolean canUse = Build.VERSION.SDK_INT >= 31 || PermissionHelper.hasPermission("android.permission.BLUETOOTH");
                    if (canUse && this.hasConnectPermission()) {
                        int type = device.getType();
                        deviceInfo.name = device.getName();
                        deviceInfo.type = type;
                        BluetoothClass remoteClass = device.getBluetoothClass();
                        if (remoteClass != null) {
                            deviceInfo.mainDeviceType = remoteClass.getMajorDeviceClass();
                            deviceInfo.subDeviceType = remoteClass.getDeviceClass();
                        }

                        deviceInfo.connected = this.isDeviceConnected(device);
                        // bonded is set true only on a MAC match in connectedDevices, and nothing
                        // here ever resets it to false.
                        Iterator connectedIterator = this.connectedDevices.iterator();

                        while(connectedIterator.hasNext()) {
                            AmapBluetoothDevice connectedDevice = (AmapBluetoothDevice)connectedIterator.next();
                            if (deviceInfo.mac == connectedDevice.mac) {
                                deviceInfo.bonded = true;
                                break;
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                Log2.errorWithThrowable("sysblueprd", e);
            }

        }
    }

    // BluetoothDevice.isConnected is hidden, so it is called via reflection.
    public final boolean isDeviceConnected(BluetoothDevice device) {
        boolean isConnected = false;

        try {
            Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
            if (method != null) {
                method.setAccessible(true);
                Object result = method.invoke(device);
                if (result instanceof Boolean) {
                    isConnected = (Boolean)result;
                }
            }
        }
        catch (Exception e) {
            Log2.warnWithThrowable("sysblueprd", e);
        }

        return isConnected;
    }

    @Override
    public boolean isEmpty() {
        // Returns true only when the scan permission, fine location permission and an enabled
        // adapter are all present.
        return this.hasScanPrerequisites();
    }

    @Override
    public boolean isOpen() {
        return this.hasScanPermission();
    }

    @Override
    public boolean tryAdd(SigItem item, LooperHandleApi options) {
        // Only stores the item for later use; options are ignored and the call always succeeds.
        this.callback = item;
        return true;
    }

    /**
     * The synchronized part only queues the Runnable; the intent is parsed later on mainHandler's
     * looper.
     */
    public final synchronized void postIntentToHandler(final Intent intent) {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Objects.equals(intent.getAction(), "android.bluetooth.device.action.FOUND")) {
                            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                            if (device != null && BleBeaconScanner.this.hasConnectPermission()) {
                                int type = device.getType();
                                // Types 1 and 3 are BluetoothDevice's classic and dual-mode types,
                                // so LE-only devices found by discovery are skipped here and left
                                // to the LE scan.
                                if (type == 1 || type == 3) {
                                    // A missing RSSI extra reads as 127, which fillDeviceInfo
                                    // still stores because it is non-zero.
                                    short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short)127);
                                    // An empty address would give no usable MAC key, so the
                                    // sighting is dropped.
                                    if (TextUtils.isEmpty(device.getAddress())) {
                                        return;
                                    }

                                    long mac = MacAddressUtil.parseMacToLong(device.getAddress());
                                    // Reusing the stored record keeps fields such as bonded from
                                    // earlier sightings; the put is needed for a record created
                                    // just above.
                                    AmapBluetoothDevice deviceInfo = (AmapBluetoothDevice)BleBeaconScanner.this.devices.get(mac);
                                    if (deviceInfo == null) {
                                        deviceInfo = new AmapBluetoothDevice();
                                    }

                                    BleBeaconScanner.this.fillDeviceInfo(device, deviceInfo, rssi, (ScanResult)null, (byte[])null);
                                    BleBeaconScanner.this.devices.put(mac, deviceInfo);
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        Log2.errorWithThrowable("sysblueprd", e);
                    }

                }
            });
        }
    }

    /**
     * Checks run in this order and stop at the first failure, logging which permission is missing;
     * isReady also caches the adapter that tryUpdate then uses.
     */
    public final boolean hasScanPrerequisites() {
        if (!this.hasScanPermission()) {
            Log2.info("sysblueprd", "no scan permission");
            return false;
        }
        else if (!this.hasFineLocationPermission()) {
            Log2.info("sysblueprd", "no loc permission");
            return false;
        }
        else {
            return this.isReady();
        }
    }

    /**
     * The flag changes only after the register or unregister call returns, so a thrown exception
     * is logged and leaves the flag as it was.
     */
    private void setReceiverRegistered(boolean registered) {
        try {
            if (registered) {
                if (!this.receiverRegistered) {
                    // From API 34 the overload that takes a flags argument is used.
                    if (Build.VERSION.SDK_INT >= 34) {
                        ((Context)AppContext.getContext()).registerReceiver(this.receiver, this.receiverFilter, 2);
                    }
                    else {
                        ((Context)AppContext.getContext()).registerReceiver(this.receiver, this.receiverFilter);
                    }

                    this.receiverRegistered = true;
                }
            }
            else if (this.receiverRegistered) {
                ((Context)AppContext.getContext()).unregisterReceiver(this.receiver);
                this.receiverRegistered = false;
            }
        }
        catch (Exception e) {
            Log2.errorWithThrowable("sysblueprd", e);
        }

    }

    @Override
    public boolean tryUpdate(ExpiringSigItem item, LooperHandleApi options) {
        try {
            Log2.info("sysblueprd", "req ibeacon");
            if (this.hasScanPrerequisites() && this.hasBleFeature()) {
                this.beaconCallback = item;
                if (this.scanner == null) {
                    this.scanner = this.adapter.getBluetoothLeScanner();
                }

                if (this.scanner != null) {
                    // The thread starts before the scan, but its handler is created only when the
                    // looper is ready, so onScanResult drops results that arrive before then.
                    this.scanCallback.startThread();
                    // A null filter list asks for every advertisement, not only beacons; beacon
                    // filtering happens later in createDevice.
                    this.scanner.startScan((List)null, (new ScanSettings.Builder()).setScanMode(2).build(), this.scanCallback);
                    this.scanning = true;
                    return true;
                }

                return false;
            }

            Log2.info("sysblueprd", "iBeacon not ready");
        }
        catch (Exception e) {
            Log2.errorWithThrowable("sysblueprd", e);
        }

        return false;
    }

    @Override
    public boolean remove(SigItem item) {
        try {
            this.setReceiverRegistered(false);
            return true;
        }
        catch (Exception e) {
            Log2.errorWithThrowable("sysblueprd", e);
            return false;
        }
    }

    @Override
    public boolean removeExpired(ExpiringSigItem item) {
        try {
            Log2.info("sysblueprd", "remove ibeacon");
            // The scan and the thread are always stopped; when the prerequisites fail, false is
            // returned.
            if (this.scanner != null) {
                try {
                    this.scanner.stopScan(this.scanCallback);
                }
                catch (Exception e) {
                    Log2.errorWithThrowable("sysblueprd", e);
                }

                this.scanning = false;
            }

            // Stopping the thread discards queued results and the pending watchdog, while buffered
            // scanResults are kept; clearing beaconCallback then stops further flushes.
            this.scanCallback.stopThread();
            this.beaconCallback = null;
            if (this.hasScanPrerequisites() && this.hasBleFeature()) {
                return true;
            }

            Log2.info("sysblueprd", "iBeacon not ready");
        }
        catch (Exception e) {
            Log2.errorWithThrowable("sysblueprd", e);
        }

        return false;
    }

    /**
     * ScanCallback that moves every result onto a private HandlerThread. There storeResult buffers
     * results per address, while a watchdog reposted every 10 s restarts a stalled scan.
     * startThread and stopThread are synchronized against each other.
     */
    public class BeaconScanCallback extends ScanCallback {
        public HandlerThread handlerThread;
        public Handler handler;
        /**
         * Volatile because onScanResult and the watchdog read it on threads other than the ones
         * calling startThread and stopThread.
         */
        public volatile boolean running;
        /**
         * Wall-clock milliseconds of the last push to beaconCallback; the watchdog also reads it
         * to detect a stalled scan.
         */
        public long lastFlushTime;
        public long lastCleanupTime;
        /**
         * Address string to a synchronized list in arrival order, oldest first; storeResult writes
         * it on the handler thread, and listSigs may read it from the caller's thread.
         */
        public Map<String, List<ScanResult>> scanResults;
        public Runnable watchdogTask;

        public BeaconScanCallback() {
            this.lastFlushTime = 0L;
            this.lastCleanupTime = 0L;
            this.scanResults = new ConcurrentHashMap();
            this.running = false;
            // For example, if the last flush was at t and the watchdog runs at t+10 s, the gap is
            // more than 5 s and the scan is restarted; a scan that delivers nothing therefore gets
            // restarted on each run. The task reposts itself only while running and a handler
            // exists.
            this.watchdogTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BeaconScanCallback.this.running) {
                            // Restart the LE scan when nothing has been flushed for 5 s.
                            if (System.currentTimeMillis() - BeaconScanCallback.this.lastFlushTime > 5000L && BleBeaconScanner.this.scanner != null && BleBeaconScanner.this.hasScanPrerequisites() && BleBeaconScanner.this.hasBleFeature()) {
                                BleBeaconScanner.this.scanner.stopScan(BleBeaconScanner.this.scanCallback);
                                BleBeaconScanner.this.scanner.startScan((List)null, (new ScanSettings.Builder()).setScanMode(2).build(), BleBeaconScanner.this.scanCallback);
                                BleBeaconScanner.this.scanning = true;
                            }

                            Handler handler = BeaconScanCallback.this.handler;
                            if (handler != null) {
                                handler.postDelayed(this, 10000L);
                            }
                        }
                    }
                    catch (Exception e) {
                        Log2.logError(e);
                    }

                }
            };
        }

        /**
         * running is set before the thread starts, and onLooperPrepared checks it again, so a
         * stopThread that happens before the looper is ready makes the new thread quit at once
         * instead of leaking.
         */
        public final synchronized void startThread() {
            if (!this.running) {
                this.running = true;
                this.handlerThread = new HandlerThread("IBeaconScanCallback") {
                    @Override
                    public void onLooperPrepared() {
                        if (!BeaconScanCallback.this.running) {
                            this.quit();
                        }
                        else {
                            BeaconScanCallback.this.handler = new Handler(this.getLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    // What code 1 matches the messages sent by onScanResult; other
                                    // messages are ignored.
                                    if (msg.what == 1 && msg.obj != null) {
                                        BeaconScanCallback.this.storeResult((ScanResult)msg.obj);
                                    }

                                }
                            };
                            // The first watchdog check comes 10 s after the looper is ready.
                            BeaconScanCallback.this.handler.postDelayed(BeaconScanCallback.this.watchdogTask, 10000L);
                        }
                    }
                };
                this.handlerThread.start();
            }
        }

        /**
         * Removes every pending message and the watchdog, then quits the looper; if the handler
         * does not exist yet, the cleared running flag makes onLooperPrepared quit instead.
         */
        public final synchronized void stopThread() {
            if (this.running) {
                this.running = false;
                if (this.handler != null) {
                    this.handler.removeCallbacksAndMessages((Object)null);
                    this.handler.getLooper().quit();
                    this.handler = null;
                }

            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (this.running) {
                try {
                    if (this.handler != null && this.handler.getLooper().getThread().isAlive()) {
                        this.handler.obtainMessage(1, result).sendToTarget();
                    }
                }
                catch (Exception e) {
                    Log2.logError(e);
                }

            }
        }

        /**
         * Runs on the handler thread in three steps: append the result to its address list, flush
         * to beaconCallback if more than a second has passed, then prune if more than 6 s have
         * passed.
         */
        public final void storeResult(ScanResult result) {
            try {
                long nowTime = System.currentTimeMillis();
                if (result != null && result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getAddress())) {
                    List<ScanResult> scanResultList = (List)this.scanResults.get(result.getDevice().getAddress());
                    if (scanResultList == null) {
                        scanResultList = Collections.synchronizedList(new ArrayList());
                    }

                    ((List)scanResultList).add(result);
                    // The put is needed only when the list was newly created; putting an existing
                    // list back changes nothing.
                    this.scanResults.put(result.getDevice().getAddress(), scanResultList);
                }

                SigItem beaconCallback = BleBeaconScanner.this.beaconCallback;
                // Flushes happen only while a result arrives; with results every 300 ms, the first
                // one more than 1000 ms after the last flush triggers the next push, using a 1000
                // ms window.
                if (beaconCallback != null && nowTime - this.lastFlushTime > 1000L) {
                    List<AmapBluetoothDevice> sigs = BleBeaconScanner.this.listSigs(1000);
                    beaconCallback.fill(2, sigs);
                    ScanEvents.record(32L, 10, sigs);
                    this.lastFlushTime = nowTime;
                }

                // Drop results older than 5 s, at most every 6 s.
                if (nowTime - this.lastCleanupTime > 6000L) {
                    // Iterating copies of the key set and of each list lets entries be removed
                    // from the live structures without disturbing the iteration; 5,000,000,000 ns
                    // is the 5 s limit against elapsed-realtime timestamps.
                    Set<String> addressSet = new HashSet(this.scanResults.keySet());
                    long ticks = SystemClock.elapsedRealtimeNanos();
                    Iterator it = addressSet.iterator();

                    while(it.hasNext()) {
                        String address = (String)it.next();
                        List<ScanResult> scanResultList = (List)this.scanResults.get(address);
                        if (scanResultList != null) {
                            ArrayList<ScanResult> results = new ArrayList(scanResultList);
                            Iterator iterator = results.iterator();

                            while(iterator.hasNext()) {
                                ScanResult scanResult = (ScanResult)iterator.next();
                                if (ticks - scanResult.getTimestampNanos() > 5000000000L) {
                                    scanResultList.remove(scanResult);
                                }
                            }

                            results.clear();
                            // Addresses whose lists are now empty are removed so the readers skip
                            // them.
                            if (scanResultList.size() == 0) {
                                this.scanResults.remove(address);
                            }
                        }
                    }

                    addressSet.clear();
                    this.lastCleanupTime = nowTime;
                }
            }
            catch (Exception e) {
                Log2.logError(e);
            }

        }

        /**
         * Averages every result inside the window and then builds the record from the oldest
         * stored result, so identity and beacon fields come from that result while rssi is the
         * rounded mean. For example, -60 and -71 total -131, and Math.round(-65.5) gives -65. Only
         * iBeacon records are returned, and an exception keeps what was collected so far.
         */
        public List<AmapBluetoothDevice> averageDevicesWithin(int timeWindow) {
            long ticks = SystemClock.elapsedRealtimeNanos();
            List<AmapBluetoothDevice> tDevices = new ArrayList();

            try {
                Iterator addressIterator = this.scanResults.keySet().iterator();

                while(addressIterator.hasNext()) {
                    String address = (String)addressIterator.next();
                    List<ScanResult> scanResultList = (List)this.scanResults.get(address);
                    if (scanResultList != null && scanResultList.size() > 0) {
                        int rssiTotal = 0;
                        int rssiCount = 0;
                        Iterator iterator = scanResultList.iterator();

                        while(iterator.hasNext()) {
                            ScanResult scanResult = (ScanResult)iterator.next();
                            // timeWindow milliseconds times 1,000,000 gives nanoseconds, so 1000
                            // becomes 1,000,000,000.
                            if (ticks - scanResult.getTimestampNanos() < (long)timeWindow * 1000000L) {
                                rssiTotal += scanResult.getRssi();
                                ++rssiCount;
                            }
                        }

                        if (rssiCount > 0) {
                            int averageRssi = Math.round((float)rssiTotal * 1.0F / (float)rssiCount);
                            ScanResult result = (ScanResult)scanResultList.get(0);
                            AmapBluetoothDevice deviceInfo = BleBeaconScanner.this.createDevice(result, averageRssi);
                            if (deviceInfo instanceof AmapIBeaconDevice) {
                                tDevices.add(deviceInfo);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                Log2.errorWithThrowable("sysblueprd", e);
            }

            return tDevices;
        }

        /**
         * Uses each address's newest result. If it is older than timeWindow it is skipped; if it
         * is more than 1 s old, its own rssi is used. Otherwise the rssi of the results from the
         * last second is averaged. With the 1000 ms window used by storeResult, anything more than
         * 1 s old is already outside the window, so only the averaging path runs. Exceptions are
         * swallowed and the partial list is returned.
         */
        public List<AmapBluetoothDevice> latestDevicesWithin(int timeWindow) {
            long ticks = SystemClock.elapsedRealtimeNanos();
            List<AmapBluetoothDevice> tDevices = new ArrayList();

            try {
                Iterator addressIterator = this.scanResults.keySet().iterator();

                while(addressIterator.hasNext()) {
                    String address = (String)addressIterator.next();
                    List<ScanResult> scanResultList = (List)this.scanResults.get(address);
                    if (scanResultList == null || scanResultList.size() <= 0) {
                        continue;
                    }

                    ScanResult lastScanResult = (ScanResult)scanResultList.get(scanResultList.size() - 1);
                    long dt = ticks - lastScanResult.getTimestampNanos();
                    if (dt > (long)timeWindow * 1000000L) {
                        continue;
                    }

                    AmapBluetoothDevice device;
                    if (dt > 1000000000L) {
                        device = BleBeaconScanner.this.createDeviceFromResult(lastScanResult);
                        if (!(device instanceof AmapIBeaconDevice)) {
                            continue;
                        }
                    }
                    else {
                        // Average the RSSI of the results from the last second.
                        int idx = scanResultList.size() - 1;
                        int rssiTotal = 0;
                        int rssiCount = 0;

                        ScanResult lastbleScanResult;
                        // The scan runs from newest to oldest, so the first match is the newest
                        // result inside the second and becomes the template passed to
                        // createDevice.
                        for(lastbleScanResult = null; idx >= 0; --idx) {
                            ScanResult scanResult = (ScanResult)scanResultList.get(idx);
                            if (ticks - scanResult.getTimestampNanos() <= 1000000000L) {
                                if (lastbleScanResult == null) {
                                    lastbleScanResult = scanResult;
                                }

                                rssiTotal += scanResult.getRssi();
                                ++rssiCount;
                            }
                        }

                        // Skips the address when no result falls within the last second.
                        if (rssiCount <= 0) {
                            continue;
                        }

                        int averageRssi = Math.round((float)rssiTotal * 1.0F / (float)rssiCount);
                        device = BleBeaconScanner.this.createDevice(lastbleScanResult, averageRssi);
                        if (!(device instanceof AmapIBeaconDevice)) {
                            continue;
                        }
                    }

                    tDevices.add(device);
                }
            }
            catch (Exception ignored) {
            }

            return tDevices;
        }
    }
}
