package offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cache.LocalCacheStore;
import cell.GsmCell;
import location.ExtendedLocation;
import scan.CellScanResult;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineCoreManagerTest {
    @Before
    public void setUp() {
        SdkRuntime.start();
        LocalCacheStore.instance = null;
        OfflineCoreManager.instance = null;
    }

    private static CellScanResult scan(int cid) {
        GsmCell cell = new GsmCell(true, true);
        cell.mcc = "460";
        cell.lac = 4113;
        cell.cid = cid;
        cell.dbm = -80;
        cell.timeStamp = System.currentTimeMillis();
        CellScanResult result = new CellScanResult();
        result.cells.add(cell);
        return result;
    }

    @Test
    public void learnedFixIsReturnedForItsCellOnly() {
        ExtendedLocation fix = new ExtendedLocation();
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setAccuracy(30);
        fix.setLocationUtcTime(System.currentTimeMillis());
        OfflineCoreManager.getInstance().cacheResult(scan(20001), fix);

        ExtendedLocation found = OfflineCoreManager.getInstance().locate(scan(20001), 500);
        assertEquals(39.9042, found.getLatitude(), 1e-6);
        assertEquals(116.4074, found.getLongitude(), 1e-6);
        assertNull(OfflineCoreManager.getInstance().locate(scan(20002), 500));
    }

    @Test
    public void imprecisePositionIsNotLearned() {
        ExtendedLocation fix = new ExtendedLocation();
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(800);
        OfflineCoreManager.getInstance().cacheResult(scan(20003), fix);
        assertNull(OfflineCoreManager.getInstance().locate(scan(20003), 500));
    }
}
