package app.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

import app.bluetooth.BleBeaconScanner;
import app.collect.CollectConfig;
import app.device.AppContext;
import app.meltatix.api.ExpiringSigItem;
import records.RecordStore;
import scan.CellCollector;
import scan.WifiScanner;
import java.time.Duration;
import org.robolectric.shadows.ShadowSystemClock;
import app.bluetooth.device.AmapIBeaconDevice;
import app.wifi.CachedWifi;
import cell.CellRecord;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignalScanTest {
    private Application app;

    @Before
    public void setUp() {
        app = SdkRuntime.start();
        SystemServiceHolder.wifiManager = null;
    }

    @Test
    public void wifiScanResultsReachTheScanLoop() throws Exception {
        android.net.wifi.ScanResult ap = new android.net.wifi.ScanResult();
        ap.BSSID = "00:11:22:33:44:55";
        ap.SSID = "home";
        ap.level = -60;
        ap.frequency = 2412;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(ap));
        WifiScanner scanner = new WifiScanner(new CollectConfig.FpsConfig(true, 2000), AppContext.getLooper());
        scanner.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppContext.getServices().wifi().listening);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        for (int i = 0; i < 50 && scanner.snapshot().results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CachedWifi wifi = (CachedWifi) scanner.snapshot().results.get(0);
        assertEquals(0x001122334455L, wifi.bssid);
        assertEquals(-60, wifi.rssi);
        assertEquals("home", wifi.ssid);
        assertEquals(wifi, RecordStore.getInstance().wifis.get(0));
    }

    @Test
    public void lteCellIsReadFromTheTelephonyManager() {
        CellIdentityLte id = CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("01").setTac(4660).setCi(123456).setPci(7).build();
        CellInfo info = CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(id).build();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setAllCellInfo(Arrays.asList(info));
        List cells = CellWifiScanner.getCellInfos(tm.getAllCellInfo(), "46001");
        CellRecord lte = (CellRecord) cells.get(0);
        assertEquals("460", lte.mcc);
        assertEquals(4660, lte.tac);
        assertEquals(123456, lte.ci);
        assertTrue(lte.registered);
    }

    @Test
    public void cellsAreReadThroughTheCellServiceAndKeptFor20Seconds() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setAllCellInfo(Arrays.asList(lte(111)));
        CellCollector collector = new CellCollector(new CollectConfig.FpsConfig(true, 2000), AppContext.getLooper());
        assertEquals(111, ((CellRecord) collector.getCells().get(0)).ci);
        shadowOf(tm).setAllCellInfo(Arrays.asList(lte(222)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(19));
        assertEquals(111, ((CellRecord) collector.getCells().get(0)).ci);
        assertEquals(111, ((CellRecord) ((List) RecordStore.getInstance().cells).get(0)).ci);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertEquals(222, ((CellRecord) collector.getCells().get(0)).ci);
    }

    private static CellInfo lte(int ci) {
        CellIdentityLte id = CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("01").setTac(4660).setCi(ci).build();
        return CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(id).build();
    }

    @Test
    public void iBeaconAdvertisementIsParsedToUuidMajorMinorAndDistance() throws Exception {
        byte[] adv = new byte[30];
        int i = 0;
        adv[i++] = 26;
        adv[i++] = (byte) 0xFF;
        adv[i++] = 0x4C;
        adv[i++] = 0x00;
        adv[i++] = 0x02;
        adv[i++] = 0x15;
        for (int k = 0; k < 16; k++) {
            adv[i++] = (byte) (0x10 + k);
        }
        adv[i++] = 0x00;
        adv[i++] = 0x01; // major 1
        adv[i++] = 0x00;
        adv[i++] = 0x02; // minor 2
        adv[i++] = (byte) 0xC5; // tx power -59
        byte[] record = Arrays.copyOf(adv, 31);
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record);
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF"), scanRecord, -59, 1000000L);
        AmapIBeaconDevice beacon = (AmapIBeaconDevice) ((BleBeaconScanner) AppContext.getServices().getSigStore()).createDeviceFromResult(result);
        assertNotNull(beacon);
        assertEquals("10111213-1415-1617-1819-1A1B1C1D1E1F", beacon.uuid);
        assertEquals(1, beacon.major);
        assertEquals(2, beacon.minor);
        assertEquals(-59, beacon.txPower);
        assertEquals(1.01076, beacon.distance, 1e-4);
    }

    @Test
    public void iBeaconAdvertisementOfExactlyThirtyBytesIsParsed() throws Exception {
        byte[] record = {2, 0x01, 0x06, 26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15,
                0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B, 0x1C, 0x1D, 0x1E, 0x1F,
                0x00, 0x01, 0x00, 0x02, (byte) 0xC5};
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record);
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF"), scanRecord, -59, 1000000L);
        AmapIBeaconDevice beacon = (AmapIBeaconDevice) ((BleBeaconScanner) AppContext.getServices().getSigStore()).createDeviceFromResult(result);
        assertEquals("10111213-1415-1617-1819-1A1B1C1D1E1F", beacon.uuid);
        assertEquals(2, beacon.minor);
    }

    @Test
    public void removingTheBeaconRequestAfterBluetoothIsTurnedOffEndsTheScanThread() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(SystemServiceHolder.getPackageManager2()).setSystemFeature("android.hardware.bluetooth_le", true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        ExpiringSigItem request = new ExpiringSigItem() {
            public long getExpireTime() { return 1000L; }
            public int getCount() { return 0; }
            public void fill(int oneIfSingle, List bytes) { }
        };
        BleBeaconScanner store = new BleBeaconScanner();
        assertTrue(store.tryUpdate(request, null));
        adapter.disable();
        store.removeExpired(request);
        store.scanCallback.handlerThread.join(2000);
        assertFalse(store.scanCallback.handlerThread.isAlive());
    }
}
