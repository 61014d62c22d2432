package app.location.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.location.db.DbHelperFactory;
import app.wifi.CachedWifi;
import cell.CellRecord;
import core.Registry;
import location.ExtendedLocation;
import scan.CellScanResult;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationCacheTest {
    @Before
    public void setUp() {
        SdkRuntime.start();
        Registry.setDbHelperFactory(new DbHelperFactory());
    }

    private static CellScanResult scan(int ci, long... bssids) {
        CellScanResult scan = new CellScanResult();
        CellRecord cell = new CellRecord(true);
        cell.mcc = "460";
        cell.mnc = "01";
        cell.tac = 4660;
        cell.ci = ci;
        scan.cells.add(cell);
        scan.mainCell = cell;
        for (long bssid : bssids) {
            CachedWifi wifi = new CachedWifi(false);
            wifi.bssid = bssid;
            scan.wifis.add(wifi);
        }
        return scan;
    }

    @Test
    public void storedFixIsReturnedForTheSameScanOnlyAndSurvivesARestart() {
        ExtendedLocation fix = new ExtendedLocation("network", 2, 0);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(50f);
        LocationCache cache = new LocationCache(60000, 100, false);
        assertTrue(cache.putLocation(scan(1001, 0x111L, 0x222L, 0x333L), fix));

        ExtendedLocation hit = cache.getLocation(scan(1001, 0x111L, 0x222L, 0x333L));
        assertNotNull(hit);
        assertEquals(39.9, hit.getLatitude(), 1e-9);
        assertEquals("mem", hit.getSource());
        assertNull(cache.getLocation(scan(2002, 0x444L, 0x555L, 0x666L)));

        // A new cache reads the fix back from the database.
        ExtendedLocation restored = new LocationCache(60000, 100, false).getLocation(scan(1001, 0x111L, 0x222L, 0x333L));
        assertNotNull(restored);
        assertEquals(116.4, restored.getLongitude(), 1e-9);
    }
}
