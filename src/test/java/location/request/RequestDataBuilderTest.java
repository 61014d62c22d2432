package location.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.autonavi.aps.protocol.aps.request.model.a.a;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.NewApiCells;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.NbWifis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config2.ApsUrlConfig;
import app.wifi.CachedWifi;
import cell.CellRecord;
import scan.CellScanResult;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestDataBuilderTest {
    @Before
    public void setUp() {
        SdkRuntime.start();
        ApsUrlConfig.rssiKey = "rssi";
    }

    private static CachedWifi wifi(long bssid, int rssi, String ssid) {
        CachedWifi wifi = new CachedWifi(false);
        wifi.bssid = bssid;
        wifi.rssi = rssi;
        wifi.ssid = ssid;
        wifi.frequency = 2412;
        wifi.timestamp = SystemClock.elapsedRealtime();
        return wifi;
    }

    @Test
    public void scanGoesIntoTheApsRequestStrongestWifiFirst() {
        CellScanResult scan = new CellScanResult();
        CellRecord lte = new CellRecord(true);
        lte.mcc = "460";
        lte.mnc = "01";
        lte.tac = 4660;
        lte.ci = 1001;
        lte.pci = 7;
        lte.dbm = -90;
        scan.cells.add(lte);
        scan.mainCell = lte;
        scan.wifis.add(wifi(0x66L, -80, "far"));
        scan.wifis.add(wifi(0x001122334455L, -60, "home"));
        a request = new a();
        RequestDataBuilder.fillRequest(request, scan, null, null, null, null, null, true, true, false, 0, 0);

        NewApiCells cells = request.I();
        assertEquals(1, cells.size());
        NewApiCells.d cell = (NewApiCells.d) cells.get(0);
        assertTrue(cell.a());
        assertEquals(1, cell.b());
        assertEquals(1001, cell.c());
        assertEquals(4660, cell.d());
        assertEquals(-90, cell.e());
        assertEquals(7, cell.g());

        NbWifis wifis = request.K();
        assertEquals(2, wifis.size());
        assertEquals("home", wifis.get(0).b());
        assertEquals(-60, wifis.get(0).c());
        assertEquals("far", wifis.get(1).b());
    }
}
