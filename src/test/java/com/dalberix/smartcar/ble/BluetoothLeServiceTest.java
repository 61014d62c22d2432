package com.dalberix.smartcar.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Looper;

import app.carstatus.CarStatusParser;
import app.util.AppConstants;

import com.blankj.utilcode.util.SPUtils;
import com.cxx.a3300kt.blesecret;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.network.base.UsualParams;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.CarStatusManager;
import listener.CarStatusListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import testsupport.BleBox;

/**
 * The BLE service against a simulated in-car box (testsupport.BleBox) played through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothLeServiceTest {
    private static final String BOX = BleBox.ADDRESS;
    private static final long IMEI = 86543210L;
    /** Decimal digits only: hexToBytes puts a hidden prefix before each byte's two digits. */
    private static final String DEV_KEY = "1122334455667788";

    private BluetoothLeService service;
    private BleBox box;
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        App.instance = new App(); // the host's singleton, never started: App.onCreate does not run in tests
        UsualParams.getInstance().setImei(String.valueOf(IMEI));
        UsualParams.getInstance().setDevKey(DEV_KEY);
        UsualParams.getInstance().setCarStatus(null);
        AppConstants.indexB = -1;
        AppConstants.flagTwo = false;
        service = Robolectric.setupService(BluetoothLeService.class);
        box = new BleBox(service);
        service.setStateListener(states::add);
    }

    @After
    public void tearDown() {
        App.instance = null;
        ShadowBluetoothDevice.reset();
        SPUtils.getInstance().clear(true); // the store is a static cache that the next test class's app reads
    }

    @Test
    public void connectsAndAuthenticatesWithTheBox() {
        box.connectAndAuthenticate(DEV_KEY);

        assertEquals(1, service.connectionState);
        assertEquals(Arrays.asList(1), states);
    }

    @Test
    public void wrongDeviceKeyIsRefusedByTheBox() {
        UsualParams.getInstance().setDevKey("8877665544332211");
        box.connectAndAuthenticate(DEV_KEY);

        assertEquals(0, service.authState);
        assertEquals(2, AppConstants.indexB); // the dashboard's "authentication failed" case
        assertTrue(service.connectionState != 1);
        assertTrue(states.isEmpty());
    }

    @Test
    public void lockCommandIsWrittenAsAnEncryptedFrame() {
        box.connectAndAuthenticate(DEV_KEY);

        service.sendData(1, -1, null); // CarCtrlActivity.sendCommandLocal: lock is command 1

        byte[] frame = box.written();
        assertEquals(20, frame.length);
        assertEquals(2, frame[0]);
        assertEquals(0, frame[1]);
        byte[] body = blesecret.encrypt(Arrays.copyOfRange(frame, 4, 6), new byte[0], 2); // the box decrypts
        assertArrayEquals(new byte[]{(byte) 0x81, 0}, body);
    }

    @Test
    public void statusFrameUpdatesCachedStatusAndListeners() {
        box.connectAndAuthenticate(DEV_KEY);
        int[] calls = {0};
        CarStatusListener listener = () -> calls[0]++;
        CarStatusManager.getInstance().register(listener);
        try {
            // air conditioner word: A/C on (bit 31), 20.0 degrees (40 half degrees), fan 1 of 3
            box.notifyFromBox(5, 0, 0, 0, 0, 0xB0, 0x80, 0x28, 0x00, 0x31);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, UsualParams.getInstance().getCarStatus().getAirConditioner().getAc());
            assertEquals("20.0", UsualParams.getInstance().getCarStatus().getAirConditioner().getLeft_temp());
            assertEquals(1, UsualParams.getInstance().getCarStatus().getAirConditioner().getWin());
            assertEquals(3, UsualParams.getInstance().getCarStatus().getAirConditioner().getWin_max());
            assertEquals(1, calls[0]);

            box.notifyFromBox(5, 0, 0, 0, 0, 0xB0, 0x80, 0x28, 0x00, 0x31); // the same status again: no refresh
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, calls[0]);
        } finally {
            CarStatusManager.getInstance().unregister(listener);
        }
    }

    @Test
    public void pkeDistanceIsWrittenAndAppliedOnTheBoxAck() {
        box.connectAndAuthenticate(DEV_KEY);
        int[] result = {0};
        service.setConnectListener((r, count, total) -> result[0] = r);
        service.unlocked = false;

        service.sendLocationControl(true, 20f, 26f, (byte) 4); // AutoBleTwoActivity: unlock 20, lock 26
        byte[] frame = box.written();
        assertArrayEquals(new byte[]{4, 2, frame[2], frame[3], 2, 20, 26, 4}, frame);

        box.notifyFromBox(0x84, 2, 0, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20f, AppConstants.scaleFactor, 0f);
        assertEquals(26f, AppConstants.scaleFactorAlt, 0f);
        assertTrue(service.unlocked);
        assertEquals(10000, result[0]);
    }

    @Test
    public void pkeSettingsWithoutTheProtectBitLeaveAutoUnlockProtectOff() {
        box.connectAndAuthenticate(DEV_KEY);

        box.notifyFromBox(0x84, 1, 0, 0, 0, 20, 26, 0x64); // AutoBleActivity's flags: hand control on, protect (0x80) off

        assertFalse(UsualParams.getInstance().isEnableAutoUnlockProtect());
    }

    @Test
    public void logBlocksAreRequestedAndHandedOnUntilTheEnd() {
        box.connectAndAuthenticate(DEV_KEY);
        List<Object[]> blocks = new ArrayList<>();
        service.setDataListener((index, body, isLast) -> blocks.add(new Object[]{index, body, isLast}));

        byte[] from = CarStatusParser.toBytes4(1700000000L);
        byte[] to = CarStatusParser.toBytes4(1700086400L);
        service.sendFrame(0, from, to, 2); // LogHistoryActivity asks for block 0 of a day
        byte[] frame = box.written();
        assertEquals(13, frame.length);
        assertEquals(8, frame[0]);
        assertArrayEquals(from, Arrays.copyOfRange(frame, 4, 8));
        assertArrayEquals(to, Arrays.copyOfRange(frame, 8, 12));
        assertEquals(2, frame[12]);

        box.notifyFromBox(0x88, 0, 0, 0, 'l', 'o', 'g');
        box.notifyFromBox(0x88, 1, 0, 0);

        assertEquals(2, blocks.size());
        assertEquals(0, blocks.get(0)[0]);
        assertArrayEquals("log".getBytes(), (byte[]) blocks.get(0)[1]);
        assertEquals(false, blocks.get(0)[2]);
        assertNull(blocks.get(1)[1]);
        assertEquals(true, blocks.get(1)[2]);
    }

    @Test
    public void scanWithoutTheBoxTimesOutWithoutConnecting() {
        service.startScan();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3), states);

        shadowOf(service.looper).idleFor(Duration.ofSeconds(10));

        assertNull(service.gatt);
        assertEquals(0, AppConstants.indexB); // the dashboard's "no device found" case
    }

    @Test
    public void lostBoxIsFoundByItsAdvertAndConnectedAgain() throws InterruptedException {
        box.connectAndAuthenticate(DEV_KEY);
        BluetoothGatt first = box.gatt;
        Thread.sleep(1600); // connect() ignores a second call within 1.5 s of wall-clock time

        service.startScan(); // the dashboard's auto-connect after the link is lost
        BluetoothAdapter.LeScanCallback scan = shadowOf(service.bluetoothAdapter).getSingleLeScanCallback();
        assertNotNull(scan);
        BluetoothDevice other = service.bluetoothAdapter.getRemoteDevice("66:55:44:33:22:11");
        scan.onLeScan(other, -60, advert(12345678L));
        shadowOf(service.looper).idleFor(Duration.ofSeconds(1));
        assertTrue(first == service.gatt); // another car's box is ignored

        scan.onLeScan(service.bluetoothAdapter.getRemoteDevice(BOX), -60, advert(IMEI));
        shadowOf(service.looper).idleFor(Duration.ofSeconds(1));

        assertNotSame(first, service.gatt);
        assertTrue(shadowOf(first).isClosed());
        assertEquals(BOX, service.deviceAddress);
        assertTrue(AppConstants.flagTwo); // the box type byte 3: PKE settings are offered
        box.authenticate(service.gatt, DEV_KEY);
        assertEquals(Arrays.asList(1, 3, 1), states); // connected, scanning, connected again
    }

    @Test
    public void destroyStopsTheScanAndClosesTheLink() {
        box.connectAndAuthenticate(DEV_KEY);
        service.startScan();

        service.onDestroy();

        assertTrue(shadowOf(service.bluetoothAdapter).getLeScanCallbacks().isEmpty());
        assertTrue(shadowOf(box.gatt).isClosed());
        assertNull(BluetoothLeService.mainHandler.listener); // the static handler no longer holds the service
    }

    /** A stack that cannot open a GATT client (e.g. the radio turning off): connectGatt answers null. */
    @Implements(BluetoothDevice.class)
    public static class ShadowNoGattDevice extends ShadowBluetoothDevice {
        static int calls;

        @Implementation
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport) {
            if (++calls > 1) {
                throw new IllegalStateException("connectGatt asked again"); // ends a retry loop here
            }
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowNoGattDevice.class)
    public void connectFailsWhenNoGattCanBeOpened() {
        ShadowNoGattDevice.calls = 0;
        new BleBox(service);

        assertFalse(service.connect(BOX, 0));
        assertEquals(1, ShadowNoGattDevice.calls);
        assertNull(service.gatt);
    }

    private byte[] advert(long imei) {
        byte[] record = new byte[14];
        record[0] = 13;
        record[1] = (byte) 0xFF;
        record[2] = 0x01;
        record[3] = 0x03;
        for (int i = 0; i < 8; i++) {
            record[4 + i] = (byte) (imei >> (56 - 8 * i));
        }
        return record;
    }
}
