/*
 * Runs a bound, sticky Android service that finds the car's BLE module, connects to it,
 * authenticates, and then exchanges short binary frames with it. A background handler re-runs
 * startAutoConnect every 8 seconds. That method scans for an advertisement whose parsed device id
 * contains the stored IMEI, and after 9 seconds without a match it falls back to a bonded device
 * address saved for the car id. GATT callbacks drive the rest in a fixed order: service discovery,
 * notification setup, an auth request 1 second later, the challenge answer, and the auth verdict,
 * which posts MSG_AUTHENTICATED. Status changes travel as message codes through the static
 * mainHandler into handleServiceMessage, which sets connectionState and tells the state listener.
 * Frames built in this class carry the shared sequence counter big-endian in bytes 2 and 3.
 */
package com.dalberix.smartcar.ble;

import com.blankj.utilcode.util.SPUtils;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.cxx.a3300kt.blesecret;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import app.carstatus.CarStatusParser;
import app.carstatus.FrameParser;

import app.util.CallbackHandler;
import app.util.LogUtils;
import app.util.FileLogger;
import app.util.AppConstants;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.listener.ConnectionStateListener;
import app.listener.DeviceListener;
import app.listener.LogReceiver;
import listener.CarStatusManager;

/**
 * 车载蓝牙服务，负责BLE的扫描、连接、服务发现以及数据收发。
 */

@SuppressLint({"NewApi", "UseSparseArrays"})
public class BluetoothLeService extends Service {

    public static final String TAG = "BluetoothLeService";
    // Address of the car module picked from a scan or passed to connect. sendLockState saves it
    // under the car id, and connect sets it to empty when given a null or empty address.
    public String deviceAddress;
    // Holds 0 for disconnected, 1 for authenticated, 2 for connected and 3 for scanning, as set by
    // handleServiceMessage. sendHeartbeat, sendQuery and the frame part of sendLockState write
    // only while it is 1, and startAutoConnect does not scan while it is 1.
    public int connectionState;
    // Runs on the service's own HandlerThread. Delayed work goes here: the auth request, the auth
    // answer, the scan timeout, the scan reconnect and the delayed disconnect. handleMessage
    // itself reacts only to MSG_AUTO_CONNECT.
    public ServiceHandler handler;
    // Looper of that thread, kept so onDestroy can quit it and drop every pending delayed task.
    public Looper looper;
    // Handled on handler, not mainHandler. Each run of startAutoConnect posts it again 8 seconds
    // ahead, which makes auto-connect periodic.
    private static final int MSG_AUTO_CONNECT = 21337;
    /** 连接丢失 */
    private static final int MSG_DISCONNECTED = 21334;
    /** 鉴权成功 */
    private static final int MSG_AUTHENTICATED = 21335;
    // Sets connectionState to 2 in handleServiceMessage.
    private static final int MSG_CONNECTED = 21336;
    /** 状态数据更新 */
    private static final int MSG_STATUS_UPDATE = 21333;
    /** 扫描中 */
    private static final int MSG_SCANNING = 21338;

    // Static, so all instances of the service share it. The message codes above are sent here, and
    // initHandlerThread sets its listener to call handleServiceMessage. onDestroy sets that
    // listener back to null.
    public static CallbackHandler mainHandler = new CallbackHandler(Looper.getMainLooper());
    
    // Holds -1 while an auth round is pending (after service discovery or a scan reconnect), 1
    // after the car accepts the answer, and 0 after it refuses.
    public int authState = 0;
    // Frame counter written big-endian into bytes 2 and 3 of each frame built here. It rises by
    // one only after a frame is actually written, and restarts at 1 on service discovery and on
    // disconnection.
    public int sequence = 1;
    // Set when a 132/2 reply reports success; nothing in this class clears it.
    public boolean unlocked = false;
    // Chooses which success toast a 132/2 reply shows. It is set back to true after each success,
    // so a false setting covers one reply.
    public boolean toastEnabled = true;
    // Chosen by enableNotification. It is both the characteristic whose notifications reach
    // onCharacteristicChanged and the one writeBytes writes to.
    public BluetoothGattCharacteristic writeCharacteristic;

    // Receives each connectionState change through notifyState.
    public ConnectionStateListener stateListener;
    // Receives the result, count and total of a 7/19 frame, and 10000 or -10000 for the success or
    // refusal of a 132/2 frame.
    public DeviceListener connectListener;
    // Receives 136 frames: the unsigned second byte with the body from byte 4, or -9 with null
    // when the frame has no body.
    public LogReceiver dataListener;
    
    // Created and registered in registerStateReceiver and unregistered in onDestroy.
    public ConnectionReceiver connectionReceiver;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt gatt;
    public BluetoothManager bluetoothManager;
    public BluetoothDevice device;

    // Hex of the last applied status payload from a type 5 frame. An equal payload is skipped, and
    // an empty key lets the next one through.
    public String lastKey = "";
    /** 上次读取的车辆状态值 */
    public int lastValueA = -100000;
    // A, B and C hold the door lock, air conditioner and seat wheel words of the last applied type
    // 10 frame. -100000 is their start value, and resetConnection puts it back.
    public int lastValueB = -100000;
    public int lastValueC = -100000;
    /** 上次下发的控制参数 */
    public float lastLatitude = -1;
    // Both start at -1, meaning nothing saved. sendControl and sendLocationControl store them only
    // when asked to save. A successful 132/2 reply copies them into AppConstants only when
    // lastLongitude is not -1.
    public float lastLongitude = -1;

    // Handles the single broadcast action registered in registerStateReceiver by reading an int
    // state from the intent.
    public class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringDecoder.decode("", "").equals(action)) {
                int state = intent.getIntExtra(StringDecoder.decode("", ""), 0);
                LogUtils.info(StringDecoder.decode("", "") + state);
                // States 10 and 12 drop every pending main-thread message before reporting
                // disconnected, and 12 then restarts auto-connect at once. State 13 only reports
                // disconnected 100 ms later and keeps the messages already queued. Other values
                // are ignored.
                switch (state) {
                    case 10:
                        mainHandler.removeCallbacksAndMessages(null);
                        // 21334 is MSG_DISCONNECTED.
                        mainHandler.sendEmptyMessage(21334);
                        break;
                    case 12:
                        mainHandler.removeCallbacksAndMessages(null);
                        mainHandler.sendEmptyMessage(21334);
                        startAutoConnect();
                        break;
                    case 13:
                        mainHandler.sendEmptyMessageDelayed(21334, 100L);
                        break;
                }
            }
        }
    }

    /**
     * GATT回调，处理服务发现、连接状态、特征读写以及MTU等流程。
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Each notification from the car is logged in hex and passed unchanged to onDataReceived.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            LogUtils.debugWithTag(BluetoothLeService.TAG, StringDecoder.decode("", "") + CarStatusParser.toHex(characteristic.getValue()));
            BluetoothLeService.this.onDataReceived(characteristic.getValue());
        }

        // Only logs the bytes just written; writeBytes does not wait for this confirmation before
        // the next write.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            LogUtils.debugWithTag(BluetoothLeService.TAG, StringDecoder.decode("", "") + CarStatusParser.toHex(characteristic.getValue()));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtils.info(StringDecoder.decode("", "") + status + StringDecoder.decode("", "") + newState);
            // In the Android GATT API, status 0 with state 2 is a successful connect. Service
            // discovery follows, and its result arrives in onServicesDiscovered.
            if (status == 0 && newState == 2) {
                FileLogger.writeLog(StringDecoder.decode("", ""));
                BluetoothLeService.this.gatt.discoverServices();
                LogUtils.infoWithTag(BluetoothLeService.TAG, StringDecoder.decode("", ""));
            } else if (newState == 0) {
                LogUtils.errorWithTag(BluetoothLeService.TAG, StringDecoder.decode("", ""));
                BluetoothLeService.this.enableNotification(false);
                BluetoothLeService.this.sequence = 1;
                BluetoothLeService.mainHandler.sendEmptyMessage(21334);
                // With auto-connect enabled, scanning restarts after any disconnect. Without it,
                // only a disconnect with a non-zero status starts a new scan, so a disconnect with
                // status 0 stays down.
                if (UsualParams.getInstance().isAutoConnectBle()) {
                    BluetoothLeService.this.startScan();
                } else {
                    if (status != 0) {
                        BluetoothLeService.this.startScan();
                    }
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            LogUtils.info(StringDecoder.decode("", "") + descriptor.getUuid());
            // A completed descriptor write, started by enableNotification, is followed by an MTU
            // request of 247 from a new thread; onMtuChanged only logs the granted value.
            new Thread(() -> requestMtu(gatt)).start();
        }

        public static void requestMtu(BluetoothGatt gatt) {
            gatt.requestMtu(247);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            LogUtils.info(StringDecoder.decode("", "") + mtu);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogUtils.info(StringDecoder.decode("", "") + status);
            FileLogger.writeLog(StringDecoder.decode("", ""));
            // Discovery starts a fresh session: the sequence restarts at 1 and authState goes to
            // pending. Notifications are enabled before any command is sent, so the car's replies
            // can arrive.
            BluetoothLeService.this.sequence = 1;
            BluetoothLeService.this.authState = -1;
            BluetoothLeService.this.enableNotification(true);
            // Drops main-thread status messages still queued from earlier link events.
            BluetoothLeService.mainHandler.removeCallbacksAndMessages(null);
            // The auth request goes out 1 second later on the background handler, leaving time for
            // the descriptor write and MTU request. Type 1 starts the challenge that
            // onDataReceived answers under command 129.
            BluetoothLeService.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // indexB is set to 1 here, -1 when a connection starts, 0 when a scan starts
                    // and 2 when auth fails.
                    AppConstants.indexB = 1;
                    BluetoothLeService.this.sendCommand(1, null);
                }
            }, 1000L);
        }
    };

    /**
     * 服务消息处理实现。
     */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Only MSG_AUTO_CONNECT is handled. startAutoConnect posts the same message again, so
            // each delivery arms the next one 8 seconds later.
            if (message.what == MSG_AUTO_CONNECT) {
                startAutoConnect();
            }
        }
    }

    /**
     * BLE 服务绑定器，外部组件通过此对象获取服务实例。
     */
    public class LocalBinder extends Binder {
        /**
         * 获取当前的 BLE 服务实例。
         */
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * 关闭当前 GATT 并清理资源。
     */
    public void closeGatt() {
        // close releases the GATT client, and nulling the field makes the senders skip writes.
        // With no client this does nothing.
        try {
            if (this.gatt == null) {
                return;
            }
            this.gatt.close();
            this.gatt = null;
            LogUtils.debugWithTag(TAG, StringDecoder.decode("", ""));
        } catch (Exception e) {
            LogUtils.errorWithTag(TAG, StringDecoder.decode("", ""));
        }
    }

    /**
     * 初始化 BLE 管理器与适配器。
     *
     * @return true 初始化成功
     */
    public boolean initialize() {
        // Fetches the BluetoothManager once and the adapter on each call. It returns false when
        // either is missing and leaves bluetoothAdapter null, so startAutoConnect, connect and the
        // bonded lookups do nothing.
        try {
            if (this.bluetoothManager == null) {
                this.bluetoothManager = (BluetoothManager) getSystemService(StringDecoder.decode("", ""));
                if (this.bluetoothManager == null) {
                    LogUtils.error(StringDecoder.decode("", ""));
                    return false;
                }
            }
            this.bluetoothAdapter = this.bluetoothManager.getAdapter();
            if (this.bluetoothAdapter == null) {
                LogUtils.error(StringDecoder.decode("", ""));
                return false;
            }
        } catch (Exception e) {
            LogUtils.errorWithTag(TAG, StringDecoder.decode("", ""));
        }
        return true;
    }

    // Falls back to a bonded device. The newest address saved for the current car id (put there by
    // sendLockState) is compared with each bonded device, and a match is connected with isAuto 1.
    // It returns true only for a match; with no adapter, no session helper, no saved address or no
    // bonded match it returns false.
    public final boolean connectBondedCarDevice() {
        if (this.bluetoothAdapter != null) {
            List addresses;
            String carBluetoothDeviceAddress = "";
            if (App.getInstance().getSessionHelper() != null && (addresses = App.getInstance().getSessionHelper().getRecent(UsualParams.getInstance().getCarid(), 1)) != null && addresses.size() > 0) {
                carBluetoothDeviceAddress = (String) addresses.get(0);
            }
            if (!TextUtils.isEmpty(carBluetoothDeviceAddress)) {
                for (BluetoothDevice device : this.bluetoothAdapter.getBondedDevices()) {
                    LogUtils.info(StringDecoder.decode("", "") + carBluetoothDeviceAddress + StringDecoder.decode("", "") + device.getAddress());
                    if (carBluetoothDeviceAddress.equals(device.getAddress())) {
                        // Marks this link as opened through a bonded device, so
                        // handleServiceMessage sends the auto-unlock-protect setting 1 second
                        // after auth succeeds.
                        AppConstants.connectedViaBond = true;
                        AppConstants.indexB = -1;
                        connect(carBluetoothDeviceAddress, 1);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 主动断开当前 GATT 连接并释放资源。
     */
    public void disconnect() {
        // Only asks the stack to disconnect; the gatt object stays until connect or closeGatt
        // closes it. The outcome arrives in onConnectionStateChange with state 0, which may start
        // a new scan.
        try {
            synchronized (this) {
                if (this.bluetoothAdapter == null || this.gatt == null) {
                    return;
                }
                this.gatt.disconnect();
                LogUtils.error(StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode("", ""));
        }
    }

    public long lastConnectTime = -1;

    /**
     * 连接指定设备地址。
     *
     * @param address 设备蓝牙地址
     * @return 是否成功发起连接
     */
    public boolean connect(String address, int isAuto) {

        // 防刷
        long nowTime = System.currentTimeMillis();
        // Calls within 1500 ms of the last accepted call return true without doing anything, and
        // they do not move lastConnectTime. For example, with a call accepted at 10000 ms, a call
        // at 11200 ms is ignored and one at 11600 ms goes ahead.
        if (nowTime - lastConnectTime < 1500) {
            FileLogger.writeLog(StringDecoder.decode("", "") + isAuto);
            return true;
        }
        lastConnectTime = nowTime;
        try {
            synchronized (this) {
                // Stops any scan and asks the current link to disconnect before the address is
                // checked, so this happens even when the address then fails.
                stopScan();
                disconnect();
                if (address == null) {
                    disconnect();
                    this.deviceAddress = "";
                    LogUtils.debug(StringDecoder.decode("", ""));
                    return false;
                } else if (address.equals("")) {
                    disconnect();
                    this.deviceAddress = "";
                    LogUtils.debug(StringDecoder.decode("", ""));
                    return false;
                }
                // Only 17-character addresses pass, the length of six two-digit hex pairs joined
                // by colons.
                if (this.bluetoothAdapter == null || address.length() != 17) {
                    LogUtils.debug(StringDecoder.decode("", ""));
                    return false;
                }
                this.device = this.bluetoothAdapter.getRemoteDevice(address);
                if (this.device == null) {
                    LogUtils.debug(StringDecoder.decode("", ""));
                    return false;
                }
                // The previous client is closed and released before a new one is opened.
                if (this.gatt != null) {
                    this.gatt.close();
                    this.gatt = null;
                }
                AppConstants.indexB = -1;
                FileLogger.writeLog(StringDecoder.decode("", "") + this.device.getAddress());
                // The loop body runs once. connectGatt, with autoConnect false and transport 2
                // (LE), either returns a client, which is stored along with the address, or null,
                // which returns false. True only means the attempt started; the result comes in
                // onConnectionStateChange.
                while (true) {
                    this.gatt = this.device.connectGatt(this, false, this.gattCallback, 2);
                    if (this.gatt != null) {
                        this.deviceAddress = address;
                        return true;
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode("", ""));
            return true;
        }
    }

    // Keeps the auto-lock setting in line with bonding. It is enabled when the address saved for
    // the current car id belongs to a bonded device, and disabled when there is no saved address,
    // no bonded device or no match. With no adapter the setting is left unchanged. It returns true
    // only on a match.
    public final boolean updateAutoLock() {
        if (this.bluetoothAdapter != null) {
            List addresses;
            String carBluetoothDeviceAddress = "";
            if (App.getInstance().getSessionHelper() != null && (addresses = App.getInstance().getSessionHelper().getRecent(UsualParams.getInstance().getCarid(), 1)) != null && addresses.size() > 0) {
                carBluetoothDeviceAddress = (String) addresses.get(0);
            }

            if (!TextUtils.isEmpty(carBluetoothDeviceAddress)) {
                Set<BluetoothDevice> bondedDevices = this.bluetoothAdapter.getBondedDevices();
                if (bondedDevices.size() > 0) {
                    Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        BluetoothDevice next = iterator.next();
                        if (carBluetoothDeviceAddress.equals(next.getAddress())) {
                            UsualParams.getInstance().setEnableAutoLock(true);
                            return true;
                        }
                        // Each non-matching device writes false before the next one is checked; a
                        // later match overwrites it with true and returns.
                        UsualParams.getInstance().setEnableAutoLock(false);
                    }
                } else {
                    UsualParams.getInstance().setEnableAutoLock(false);
                }
            } else {
                UsualParams.getInstance().setEnableAutoLock(false);
            }

        }
        return false;
    }

    // Sends the encrypted challenge answer as a type 2 command.
    public final void sendAuthData(byte[] authData) {
        sendCommand(2, authData);
    }

    // Sends a control frame that saves nothing, with both values 0, carrying only the stored
    // auto-unlock-protect flag in bit 7 of its last byte.
    public final void sendAutoUnlockProtect() {
        sendControl(false, 0.0f, 0.0f, UsualParams.getInstance().isEnableAutoUnlockProtect());
    }

    // Runs for messages sent to mainHandler. Each code sets connectionState and notifies, except
    // MSG_STATUS_UPDATE, which only asks CarStatusManager to refresh. Unknown codes are ignored.
    public final void handleServiceMessage(Message message) {
        switch (message.what) {
            case MSG_STATUS_UPDATE:
                CarStatusManager.getInstance().refresh();
                return;
            case MSG_DISCONNECTED:
                this.connectionState = 0;
                notifyState(0);
                return;
            case MSG_AUTHENTICATED:
                // After auth the scan stops, auto-lock is recomputed from the bonded devices, and
                // the listener hears state 1. A link opened through a bonded device also sends the
                // auto-unlock-protect setting 1 second later.
                this.connectionState = 1;
                stopScan();
                updateAutoLock();
                notifyState(this.connectionState);
                if (AppConstants.connectedViaBond) {
                    this.handler.postDelayed(() -> BluetoothLeService.this.sendAutoUnlockProtect(), 1000L);
                    return;
                }
                return;
            case MSG_CONNECTED:
                this.connectionState = 2;
                notifyState(2);
                return;
            default:
                return;
            case MSG_SCANNING:
                this.connectionState = 3;
                notifyState(3);
                return;
        }
    }

    /** Stops the periodic auto-connect attempts and any scan they started. */
    public void stopAutoConnect() {
        // Removing the queued message breaks the 8 second cycle; a later startAutoConnect call
        // starts it again.
        this.handler.removeMessages(MSG_AUTO_CONNECT);
        stopScan();
    }

    /** Forgets the last status frames, so that the next ones fill the (cleared) car status again. */
    public void resetConnection() {
        this.lastKey = "";
        this.lastValueA = this.lastValueB = this.lastValueC = -100000;
    }

    public final void onScanTimeout() {
        // Runs 9 seconds after startScan. When no advertisement matched in that time (connecting
        // is still false), the bonded-device fallback is tried. The scan is not stopped here.
        if (!this.connecting) {
            connectBondedCarDevice();
        }
    }

    public final void onDelayedDisconnect() {
        disconnect();
    }

    // With no state listener set, the change is only logged.
    public final void notifyState(int state) {
        LogUtils.debug(StringDecoder.decode("", "") + state);
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(state);
        }
    }

    // Each advertisement is parsed into FrameParser's static deviceId. A device whose id contains
    // the stored IMEI is taken, and an empty id or IMEI skips the advertisement.
    public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {


            FrameParser.parse(scanRecord);

            // The lock is this callback object, so it orders scan results against each other.
            synchronized (this) {
                LogUtils.infoWithTag(BluetoothLeService.TAG, StringDecoder.decode("", "") + FrameParser.deviceId + StringDecoder.decode("", "") + UsualParams.getInstance().getImei());
                if (!TextUtils.isEmpty(FrameParser.deviceId) && !TextUtils.isEmpty(UsualParams.getInstance().getImei())) {
                    if (!FrameParser.deviceId.contains(UsualParams.getInstance().getImei())) {
                        return;
                    }
                    // connecting tells onScanTimeout that a match was found. The scan stops, and
                    // the connect runs 800 ms later on the background handler.
                    BluetoothLeService.this.connecting = true;
                    BluetoothLeService.this.bluetoothAdapter.stopLeScan(BluetoothLeService.this.scanCallback);
                    BluetoothLeService.this.deviceAddress = bluetoothDevice.getAddress();
                    LogUtils.debug(StringDecoder.decode("", "") + BluetoothLeService.this.deviceAddress);
                    FileLogger.writeLog(StringDecoder.decode("", "") + FrameParser.deviceId + StringDecoder.decode("", "") + BluetoothLeService.this.deviceAddress + StringDecoder.decode("", "") + CarStatusParser.toHex(scanRecord));
                    BluetoothLeService.this.handler.postDelayed(() -> reconnect(), 800L);
                }
            }
        }

        // Connects with isAuto 0 and then marks auth as pending.
        public final void reconnect() {
            BluetoothLeService.this.connect(BluetoothLeService.this.deviceAddress, 0);
            BluetoothLeService.this.authState = -1;
        }
    };

    // Reports state 3 and clears connecting before scanning with the startLeScan API. It then arms
    // the 9 second timeout, and indexB becomes 0.
    public void startScan() {
        LogUtils.debugWithTag(TAG, StringDecoder.decode("", ""));
        AppConstants.indexB = 0;
        mainHandler.sendEmptyMessage(MSG_SCANNING);
        this.connecting = false;
        FileLogger.writeLog(StringDecoder.decode("", "") + UsualParams.getInstance().getImei());
        this.bluetoothAdapter.startLeScan(this.scanCallback);
        this.handler.postDelayed(() -> BluetoothLeService.this.onScanTimeout(), 9000L);
    }

    // Types above 255 are dropped. The 13-byte frame starts with 8 and the type, followed by the
    // sequence; byte 12 holds lastByte.
    public void sendFrame(int type, byte[] firstPart, byte[] secondPart, int lastByte) {
        if (type > 255) {
            return;
        }
        try {
            synchronized (this) {
                byte[] frame = new byte[13];
                frame[0] = 8;
                frame[1] = (byte) type;
                // The sequence goes big-endian into bytes 2 and 3; for example, 300 gives 1 and
                // 44.
                frame[2] = (byte) (this.sequence / 256);
                frame[3] = (byte) (this.sequence % 256);
                frame[12] = (byte) lastByte;
                // firstPart fills from byte 4 and secondPart from byte 8, so two 4-byte parts sit
                // side by side. A longer first part is partly overwritten by secondPart. A
                // secondPart of 5 bytes overwrites byte 12, and anything running past the 13 bytes
                // throws, which the catch logs.
                System.arraycopy(firstPart, 0, frame, 4, firstPart.length);
                System.arraycopy(secondPart, 0, frame, 8, secondPart.length);
                // The frame is written and counted only when both the characteristic and the
                // client exist; otherwise it is dropped without notice.
                if (!(this.writeCharacteristic == null || this.gatt == null || this.gatt == null)) {
                    writeBytes(frame);
                    this.sequence++;
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.toString());
        }
    }

    // Builds a command frame of 1, type, sequence high and sequence low, followed by a payload for
    // types 2 and 3. Types outside 1 to 3 keep the default header, with 2 in byte 1 and no
    // payload.
    public final void sendCommand(int type, byte[] payload) {
        LogUtils.info(StringDecoder.decode("", "") + type);
        try {
            synchronized (this) {

                byte[] packet;
                LogUtils.debug(StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + this.sequence);
                packet = new byte[4];
                packet[0] = 1;
                packet[1] = 0;
                packet[2] = 0;
                packet[3] = 0;
                // The default header uses 2 as the type byte; case 1 overwrites it.
                packet[1] = 2;
                packet[2] = (byte) (this.sequence / 256);
                packet[3] = (byte) (this.sequence % 256);
                // The header is computed before the wrap. At 65536 both bytes become 0, the
                // counter resets to 0, and the write raises it to 1.
                if (this.sequence > 65535) {
                    this.sequence = 0;
                }
                switch (type) {
                    case 1:
                        packet[1] = 1;
                        // Role 0 with the borrow text present appends the user id as 4 bytes after
                        // the header; otherwise type 1 is the bare 4-byte header. A non-numeric
                        // user id makes parseLong throw, and the catch logs it without sending.
                        if (UsualParams.getInstance().getCarRole() == 0 && UsualParams.getInstance().getBorrowNewAuth().contains(getString(R.string.open_borrow))) {
                            byte[] bytes4 = CarStatusParser.toBytes4(Long.parseLong(UsualParams.getInstance().getUserId()));
                            byte[] userPacket = new byte[(bytes4.length + 4)];
                            userPacket[0] = 1;
                            userPacket[1] = 1;
                            userPacket[2] = (byte) (this.sequence / 256);
                            userPacket[3] = (byte) (this.sequence % 256);
                            for (int index = 0; index < bytes4.length; index++) {
                                userPacket[index + 4] = bytes4[index];
                            }
                            packet = userPacket;
                        }
                        break;
                    case 2:
                        // Types 2 and 3 copy the payload after the header; a null payload throws
                        // and the frame is not sent.
                        byte[] authPacket = new byte[(payload.length + 4)];
                        authPacket[0] = 1;
                        authPacket[1] = 2;
                        authPacket[2] = (byte) (this.sequence / 256);
                        authPacket[3] = (byte) (this.sequence % 256);
                        for (int index = 0; index < payload.length; index++) {
                            authPacket[index + 4] = payload[index];
                        }
                        packet = authPacket;
                        break;
                    case 3:
                        byte[] dataPacket = new byte[(payload.length + 4)];
                        dataPacket[0] = 1;
                        dataPacket[1] = (byte) type;
                        dataPacket[2] = (byte) (this.sequence / 256);
                        dataPacket[3] = (byte) (this.sequence % 256);
                        for (int index = 0; index < payload.length; index++) {
                            dataPacket[index + 4] = payload[index];
                        }
                        packet = dataPacket;
                        break;
                }
                LogUtils.info(StringDecoder.decode("", "") + CarStatusParser.toHex(packet));
                FileLogger.writeLog(StringDecoder.decode("", "") + CarStatusParser.toHex(packet));
                // Only gatt is checked here; writeBytes also needs writeCharacteristic, which
                // enableNotification sets.
                if (this.gatt != null) {
                    writeBytes(packet);
                    this.sequence++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(StringDecoder.decode("", ""));
        }
    }

    // The layout comes from CarStatusParser.buildPacket. The counter advances modulo 65536 whether
    // or not the write happens; for example, 65535 becomes 0.
    public final void sendPacket(int type, int subType, int flag, byte[] data) {

        byte[] packet = CarStatusParser.buildPacket((byte) type, (byte) subType, flag, data, this.sequence);
        this.sequence = (this.sequence + 1) % 65536;
        writeBytes(packet);
    }

    public void startAutoConnect() {
        String[] permissions;
        // Removing and then re-posting keeps one pending MSG_AUTO_CONNECT, so this method repeats
        // every 8 seconds however often it is called, even when the checks below stop a run early.
        this.handler.removeMessages(MSG_AUTO_CONNECT);
        this.handler.sendEmptyMessageDelayed(MSG_AUTO_CONNECT, 8000L);
        LogUtils.info(StringDecoder.decode("", "") + UsualParams.getInstance().isAutoConnectBle() + StringDecoder.decode("", "") + this.connectionState);
        // API level 31 and above checks five permissions and older levels two. Any one not granted
        // ends this run without scanning, and the next run checks again.
        if (Build.VERSION.SDK_INT >= 31) {
            permissions = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        } else {
            permissions = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        }
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != 0) {
                return;
            }
        }
        // A scan starts only with an enabled adapter, auto-connect turned on, a car id set and no
        // authenticated link. Role 0 outside test mode also needs the borrow text in
        // getBorrowNewAuth.
        if (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled() && UsualParams.getInstance().isAutoConnectBle() && !TextUtils.isEmpty(UsualParams.getInstance().getCarid()) && this.connectionState != 1) {
            if (UsualParams.getInstance().getCarRole() != 0 || UsualParams.getInstance().isTestMode()) {
                startScan();
            } else if (UsualParams.getInstance().getBorrowNewAuth().contains(getString(R.string.string_Adatper))) {
                startScan();
            }
        }
    }

    // Must run before anything posts to handler, which is why onCreate calls it first. The thread
    // lives until onDestroy quits its looper.
    public final void initHandlerThread() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode("", ""));
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.handler = new ServiceHandler(this.looper);
        mainHandler.setListener(message -> {
            BluetoothLeService.this.handleServiceMessage(message);
        });
    }

    // Only while authenticated, sends the 5-byte frame 7, 17, sequence high, sequence low, 1, with
    // the same wrap at 65536 as sendCommand.
    public void sendHeartbeat() {
        byte[] packet;
        if (this.connectionState == 1) {
            try {
                synchronized (this) {
                    packet = new byte[]{7, 17, 0, 0, 1};
                    packet[2] = (byte) (this.sequence / 256);
                    packet[3] = (byte) (this.sequence % 256);
                    if (this.sequence > 65535) {
                        this.sequence = 0;
                    }
                    LogUtils.info(StringDecoder.decode("", "") + CarStatusParser.toHex(packet));
                    if (this.gatt != null) {
                        writeBytes(packet);
                        this.sequence++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(StringDecoder.decode("", ""));
            }
        }
    }

    // Registers for a single action; onDestroy unregisters it.
    public final void registerStateReceiver() {
        this.connectionReceiver = new ConnectionReceiver();
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("", ""));
        registerReceiver(this.connectionReceiver, intentFilter);
    }

    // Dispatches on the first byte read as unsigned, 0 to 255; unknown commands are only logged. A
    // frame too short for the bytes a branch reads throws, the catch logs it, and later frames are
    // still handled.
    public void onDataReceived(byte[] data) {
        LogUtils.infoWithTag(TAG, StringDecoder.decode("", "") + CarStatusParser.toHex(data));
        FileLogger.writeLog(StringDecoder.decode("", "") + CarStatusParser.toHex(data));
        try {
            int command = data[0] & 0xFF;
            LogUtils.debugWithTag(TAG, StringDecoder.decode("", "") + command);
            switch (command) {
                case 5:
                    // Type 5 with second byte 0 carries status records from byte 5 on. The hex of
                    // that payload is compared with lastKey, so an unchanged status is not parsed
                    // or broadcast again.
                    if (data[1] == 0) {
                        byte[] statusBytes = new byte[(data.length - 5)];
                        System.arraycopy(data, 5, statusBytes, 0, statusBytes.length);
                        if (TextUtils.isEmpty(this.lastKey) || !CarStatusParser.toHex(statusBytes).equals(this.lastKey)) {
                            // Applied records send MSG_STATUS_UPDATE, which makes
                            // handleServiceMessage refresh CarStatusManager.
                            CarStatusParser.applyFrames(CarStatusParser.parseFrames(statusBytes), -1);
                            mainHandler.sendEmptyMessage(MSG_STATUS_UPDATE);
                            this.lastKey = CarStatusParser.toHex(statusBytes);
                            break;
                        }
                    }
                    break;
                case 7:
                    // In subtype 19, byte 4 is a count and byte 5 a result, both read as signed.
                    // Total is count plus 6; for example, count 3 gives 9.
                    if (data[1] == 19) {
                        int count = data[4];
                        int total = count + 6;
                        int result = data[5];
                        if (this.connectListener != null) {
                            this.connectListener.onResult(result, count, total);
                        }
                        break;
                    }
                    break;
                case 10:
                    // Type 10 carries up to three big-endian 32-bit words at bytes 4, 8 and 12,
                    // and a word missing from a short frame stays 0. For example, bytes 00 00 01
                    // 02 at 4 to 7 give 258.
                    int seatWheelValue = 0;
                    int airConditionerValue = 0;
                    int doorLockValue = 0;
                    if (data.length >= 8) {
                        for (int index = 0; index < 4; index++) {
                            doorLockValue = (doorLockValue * 256) + (data[index + 4] & 0xFF);
                        }
                    }
                    if (data.length >= 12) {
                        for (int index = 0; index < 4; index++) {
                            airConditionerValue = (airConditionerValue * 256) + (data[index + 8] & 0xFF);
                        }
                    }
                    if (data.length >= 16) {
                        for (int index = 0; index < 4; index++) {
                            seatWheelValue = (seatWheelValue * 256) + (data[index + 12] & 0xFF);
                        }
                    }
                    // Updates are applied and broadcast only when at least one word differs from
                    // the last applied frame.
                    if (doorLockValue != this.lastValueA || airConditionerValue != this.lastValueB || seatWheelValue != this.lastValueC) {
                        CarStatusParser.updateDoorLockStatus(doorLockValue);
                        CarStatusParser.updateAirConditioner(airConditionerValue, 0);
                        CarStatusParser.updateSeatWheel(seatWheelValue, 0);
                        mainHandler.sendEmptyMessage(MSG_STATUS_UPDATE);
                        this.lastValueA = doorLockValue;
                        this.lastValueB = airConditionerValue;
                        this.lastValueC = seatWheelValue;
                        break;
                    }
                    break;
                case 129:
                    // Command 129 is the auth exchange: subtype 1 is the car's challenge and
                    // subtype 2 its verdict. Other subtypes are ignored.
                    if (data[1] != 1) {
                        if (data[1] == 2) {
                            if (data[4] == 0) {
                                // Byte 4 equal to 0 means accepted: authState becomes 1 and
                                // MSG_AUTHENTICATED is sent. Any other value sets authState 0 and
                                // indexB 2 and does not disconnect.
                                this.authState = 1;
                                mainHandler.sendEmptyMessage(MSG_AUTHENTICATED);
                                LogUtils.error(StringDecoder.decode("", ""));
                                break;
                            } else {
                                this.authState = 0;
                                AppConstants.indexB = 2;
                                LogUtils.error(StringDecoder.decode("", ""));
                                break;
                            }
                        }
                    } else {
                        LogUtils.errorWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        // The challenge is every byte from index 4. encryptinit is given it with
                        // the stored device key converted from hex, and encrypt produces the
                        // answer, which goes back as a type 2 command 1 second later on the
                        // background handler.
                        byte[] challenge = new byte[(data.length - 4)];
                        for (int index = 0; index < challenge.length; index++) {
                            challenge[index] = data[index + 4];
                        }
                        LogUtils.infoWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        LogUtils.debugWithTag(TAG, StringDecoder.decode("", "") + CarStatusParser.toHex(challenge));
                        byte[] encryptinit = blesecret.encryptinit(challenge, CarStatusParser.hexToBytes(UsualParams.getInstance().getDevKey()));
                        final byte[] output = new byte[40];
                        LogUtils.debugWithTag(TAG, StringDecoder.decode("", "") + CarStatusParser.toHex(encryptinit));
                        byte[] encrypt = blesecret.encrypt(challenge, output, 8);
                        LogUtils.errorWithTag(TAG, StringDecoder.decode("", ""));
                        this.handler.postDelayed(() -> BluetoothLeService.this.sendAuthData(encrypt), 1000L);
                        break;
                    }
                    break;
                case 132:
                    // Command 132: subtype 1 reports settings, and subtype 2 reports success in
                    // byte 5 as 0 or refusal as 1. Other values are ignored.
                    if (data[1] != 1) {
                        if (data[1] == 2) {
                            // On success the pair saved by a save-type control frame becomes
                            // AppConstants.scaleFactor and scaleFactorAlt. unlocked is then set, a
                            // toast is shown, and the listener gets 10000.
                            if (data[5] == 0) {
                                if (this.lastLongitude != -1.0f) {
                                    AppConstants.scaleFactor = this.lastLatitude;
                                    AppConstants.scaleFactorAlt = this.lastLongitude;
                                }
                                LogUtils.debug(StringDecoder.decode("", "") + AppConstants.scaleFactor + StringDecoder.decode("", "") + AppConstants.scaleFactorAlt + StringDecoder.decode("", "") + this.lastLatitude + StringDecoder.decode("", "") + this.lastLongitude);
                                this.unlocked = true;
                                if (this.toastEnabled) {
                                    ToastUtils.make().setGravity(17, 0, 0).show(StringDecoder.decode("", "") + ((int) AppConstants.scaleFactor) + StringDecoder.decode("", "") + ((int) AppConstants.scaleFactorAlt));
                                } else {
                                    ToastUtils.make().setGravity(17, 0, 0).show(StringDecoder.decode("", ""));
                                }
                                if (this.connectListener != null) {
                                    this.connectListener.onResult(10000, 0, 0);
                                }
                                this.toastEnabled = true;
                                break;
                            } else if (data[5] == 1) {
                                ToastUtils.make().setGravity(17, 0, 0).show(R.string.cannot_open);
                                if (this.connectListener != null) {
                                    this.connectListener.onResult(-10000, 0, 0);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Bytes 5 and 6 go into scaleFactor and scaleFactorAlt as signed values.
                        // Bit 5 of byte 7 is stored under two preference keys and bit 6 under a
                        // third. Bit 7 sets the auto-unlock-protect flag that
                        // sendAutoUnlockProtect later sends back.
                        AppConstants.scaleFactor = data[5];
                        AppConstants.scaleFactorAlt = data[6];
                        SPUtils.getInstance().put(StringDecoder.decode("", ""), ((data[7] >> 5) & 1) == 1);
                        SPUtils.getInstance().put(StringDecoder.decode("", ""), ((data[7] >> 5) & 1) == 1);
                        SPUtils.getInstance().put(StringDecoder.decode("", ""), ((data[7] >> 6) & 1) == 1);
                        if ((data[7] & 0x80) == 0) {
                            UsualParams.getInstance().setEnableAutoUnlockProtect(false);
                        } else {
                            UsualParams.getInstance().setEnableAutoUnlockProtect(true);
                        }
                    }
                    break;
                case 136:
                    // Forwards the unsigned second byte and the body from byte 4. A frame of 4
                    // bytes or fewer is reported as -9 with no body and true as the third
                    // argument.
                    if (data.length > 4) {
                        byte[] body = new byte[(data.length - 4)];
                        System.arraycopy(data, 4, body, 0, body.length);
                        if (this.dataListener != null) {
                            this.dataListener.onData(data[1] & 0xFF, body, false);
                            break;
                        }
                    } else if (this.dataListener != null) {
                        this.dataListener.onData(-9, null, true);
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.errorWithTag(TAG, StringDecoder.decode("", ""));
        }
    }

    // Only while authenticated, sends 7, 5, sequence high, sequence low, 0, with the same wrap at
    // 65536 as sendCommand.
    public void sendQuery() {
        byte[] packet;
        if (this.connectionState == 1) {
            try {
                synchronized (this) {
                    packet = new byte[]{7, 5, 0, 0, 0};
                    packet[2] = (byte) (this.sequence / 256);
                    packet[3] = (byte) (this.sequence % 256);
                    if (this.sequence > 65535) {
                        this.sequence = 0;
                    }
                    LogUtils.info(StringDecoder.decode("", "") + CarStatusParser.toHex(packet));
                    if (this.gatt != null) {
                        writeBytes(packet);
                        this.sequence++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(StringDecoder.decode("", ""));
            }
        }
    }

    // Wraps the CarStatusParser.buildCommand output in a sendPacket frame with type 2, subtype 0
    // and flag 1.
    public void sendData(int command, int param, byte[] data) {
        byte[] commandBytes = CarStatusParser.buildCommand(command, param, data);
        sendPacket(2, 0, 1, commandBytes);
    }

    // While authenticated, it sends 7, 3 when enable is true or 7, 2 otherwise, with the sequence
    // and a 0; disabling also disconnects 1 second later. Whatever the connectionState, 1 second
    // later a BluetoothDevice method chosen by enable is invoked by reflection on the current
    // device.
    public void sendLockState(final boolean enable) {
        byte[] packet;
        if (this.connectionState == 1) {
            try {
                synchronized (this) {
                    packet = new byte[]{7, 2, 0, 0, 0};
                    packet[2] = (byte) (this.sequence / 256);
                    packet[3] = (byte) (this.sequence % 256);
                    if (enable) {
                        packet[1] = 3;
                    } else {
                        packet[1] = 2;
                    }
                    if (this.sequence > 65535) {
                        this.sequence = 0;
                    }
                    LogUtils.info(StringDecoder.decode("", "") + CarStatusParser.toHex(packet));
                    if (this.gatt != null) {
                        writeBytes(packet);
                        this.sequence++;
                    }
                    if (!enable) {
                        this.handler.postDelayed(() -> BluetoothLeService.this.onDelayedDisconnect(), 1000L);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(StringDecoder.decode("", ""));
            }
        }
        this.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    Method method;
                    if (enable) {
                        method = BluetoothDevice.class.getMethod(StringDecoder.decode("", ""));
                    } else {
                        method = BluetoothDevice.class.getMethod(StringDecoder.decode("", ""));
                    }
                    LogUtils.errorWithTag(BluetoothLeService.this.getPackageName(), StringDecoder.decode("", "") + method + StringDecoder.decode("", "") + BluetoothLeService.this.device);
                    // Enabling shows a toast and saves deviceAddress under the car id, the entry
                    // that connectBondedCarDevice and updateAutoLock read; disabling deletes that
                    // entry. Both happen before the invoke, so they stand even if it throws.
                    if (!(method == null || BluetoothLeService.this.device == null)) {
                        if (enable) {
                            ToastUtils.make().setGravity(17, 0, 0).show(R.string.cannot_open_);
                            if (App.getInstance().getSessionHelper() != null) {
                                App.getInstance().getSessionHelper().put(UsualParams.getInstance().getCarid(), BluetoothLeService.this.deviceAddress);
                            }
                        } else if (App.getInstance().getSessionHelper() != null) {
                            App.getInstance().getSessionHelper().delete2(UsualParams.getInstance().getCarid());
                        }
                        method.invoke(BluetoothLeService.this.device);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.errorWithTag(BluetoothLeService.this.getPackageName(), StringDecoder.decode("", "") + e.getMessage());
                }
            }
        }, 1000);
    }


    // Builds the 8-byte frame 4, then 2 or 1, the sequence, 2, the two values and option. Negative
    // values become 0, and the rest are truncated to int and then to one byte; for example, 300.7
    // gives 300 and then 44.
    public void sendLocationControl(boolean flag, float latitude, float longitude, byte option) {

        // A true flag clears the saved pair before building and then saves the clamped values. A
        // false flag keeps the pair saved earlier.
        if (flag) {
            this.lastLatitude = -1.0f;
            this.lastLongitude = -1.0f;
        }
        if (latitude < 0.0f) {
            latitude = 0.0f;
        }
        try {
            if (longitude < 0.0f) {
                longitude = 0.0f;
            }
            synchronized (this) {
                byte[] packet = new byte[8];
                packet[0] = 4;
                if (flag) {
                    packet[1] = 2;
                } else {
                    packet[1] = 1;
                }
                packet[2] = (byte) (this.sequence / 256);
                packet[3] = (byte) (this.sequence % 256);
                packet[4] = 2;
                packet[5] = (byte) ((int) latitude);
                packet[6] = (byte) ((int) longitude);
                packet[7] = option;
                if (flag) {
                    this.lastLatitude = latitude;
                    this.lastLongitude = longitude;
                }
                LogUtils.debugWithTag(TAG, StringDecoder.decode("", "") + CarStatusParser.toHex(packet));
                // The frame is written and counted only when both the characteristic and the
                // client exist.
                if (!(this.writeCharacteristic == null || this.gatt == null || this.gatt == null)) {
                    writeBytes(packet);
                    this.sequence++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.toString());
        }
    }


    // Same layout as sendLocationControl, but the last byte is 0x80 (written as -128) when protect
    // is true and 0 otherwise. Only gatt is checked before writing.
    public void sendControl(boolean save, float latitude, float longitude, boolean protect) {

        if (save) {
            this.lastLatitude = -1.0f;
            this.lastLongitude = -1.0f;
        }
        if (latitude < 0.0f) {
            latitude = 0.0f;
        }
        try {
            if (longitude < 0.0f) {
                longitude = 0.0f;
            }
            synchronized (this) {
                byte[] packet = new byte[8];
                packet[0] = 4;
                if (save) {
                    packet[1] = 2;
                } else {
                    packet[1] = 1;
                }
                packet[2] = (byte) (this.sequence / 256);
                packet[3] = (byte) (this.sequence % 256);
                packet[4] = 2;
                packet[5] = (byte) ((int) latitude);
                packet[6] = (byte) ((int) longitude);
                if (protect) {
                    packet[7] = -128;
                } else {
                    packet[7] = 0;
                }
                if (save) {
                    this.lastLatitude = latitude;
                    this.lastLongitude = longitude;
                }
                LogUtils.debug(StringDecoder.decode("", "") + CarStatusParser.toHex(packet) + StringDecoder.decode("", "") + this.lastLatitude + StringDecoder.decode("", "") + this.lastLongitude);
                if (this.gatt != null) {
                    writeBytes(packet);
                    this.sequence++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(StringDecoder.decode("", ""));
        }
    }

    // Takes the characteristic from the primary service, or from the fallback service when the
    // primary one is missing, stores it as writeCharacteristic and sets the local notification
    // state. The primary path writes the notification value to one known descriptor, and the
    // fallback path writes it to every descriptor of the characteristic. A completed descriptor
    // write reaches onDescriptorWrite and the MTU request. With no adapter or client nothing
    // happens.
    public void enableNotification(boolean enable) {
        if (this.bluetoothAdapter != null && this.gatt != null) {
            BluetoothGattService service = this.gatt.getService(UUID.fromString(StringDecoder.decode("", "")));
            if (service == null) {
                BluetoothGattService fallbackService = this.gatt.getService(UUID.fromString(StringDecoder.decode("", "")));
                if (fallbackService != null) {
                    this.writeCharacteristic = fallbackService.getCharacteristic(UUID.fromString(StringDecoder.decode("", "")));
                    if (this.gatt.setCharacteristicNotification(this.writeCharacteristic, enable)) {
                        List<BluetoothGattDescriptor> descriptors = this.writeCharacteristic.getDescriptors();
                        FileLogger.writeLog(StringDecoder.decode("", "") + enable);
                        if (descriptors != null && descriptors.size() > 0) {
                            for (BluetoothGattDescriptor bluetoothGattDescriptor : descriptors) {
                                bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                this.gatt.writeDescriptor(bluetoothGattDescriptor);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            this.writeCharacteristic = service.getCharacteristic(UUID.fromString(StringDecoder.decode("", "")));
            if (this.gatt.setCharacteristicNotification(this.writeCharacteristic, enable)) {
                BluetoothGattDescriptor descriptor = this.writeCharacteristic.getDescriptor(UUID.fromString(StringDecoder.decode("", "")));
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    this.gatt.writeDescriptor(descriptor);
                }
            }
        }
    }

    public void setConnectListener(DeviceListener deviceListener) {
        this.connectListener = deviceListener;
    }

    public void setStateListener(ConnectionStateListener listener) {
        this.stateListener = listener;
    }

    public void setDataListener(LogReceiver listener) {
        this.dataListener = listener;
    }

    public void stopScan() {
        // Called before connects, after auth and on teardown; with no adapter it does nothing.
        if (this.bluetoothAdapter != null && this.scanCallback != null) {
            this.bluetoothAdapter.stopLeScan(this.scanCallback);
        }
    }

    // Set by the scan callback on a match and cleared by startScan; onScanTimeout reads it to
    // decide whether the bonded fallback is needed.
    public boolean connecting = false;

    // Needs both writeCharacteristic and gatt set, that is, enableNotification has run on a live
    // client. It queues one characteristic write and does not wait for onCharacteristicWrite.
    public final void writeBytes(byte[] bytes) {
        this.writeCharacteristic.setValue(bytes);
        this.gatt.writeCharacteristic(this.writeCharacteristic);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // Returned from onBind, so bound clients get this service instance through
    // LocalBinder.getService.
    public final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        // Order matters: the handler thread exists before startAutoConnect posts to it, and the
        // adapter is looked up before the first auto-connect check. If initialize fails, the
        // auto-connect cycle still runs but never scans.
        try {
            initHandlerThread();
            registerStateReceiver();
            initialize();
            startAutoConnect();
        } catch (Exception e) {
            LogUtils.errorWithTag(TAG, StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the auto-connect cycle and drops every delayed task. Clearing
        // mainHandler and removing its listener stops status messages from reaching this instance
        // afterwards.
        unregisterReceiver(this.connectionReceiver);
        this.looper.quit();
        mainHandler.removeCallbacksAndMessages(null);
        stopScan();
        closeGatt();
        mainHandler.setListener(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The GATT client is closed when clients unbind, while the service itself may keep
        // running; a later connect opens a new client.
        closeGatt();
        return super.onUnbind(intent);
    }
}
