package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.amap.location.support.bean.location.AmapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;

import app.device.DeviceInfo2;
import app.location.HuaweiDimLocator;
import app.location.VivoDimLocator;
import app.location.XiaomiDimLocator;
import app.request.SdkState;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorDimChecksTest {
    private Application app;

    /** The vendor's permission provider: one row for the host package, fuzzy location on or off. */
    public static class FuzzyProvider extends ContentProvider {
        static int selected;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"package_name", "selected_fuzzy"});
            c.addRow(new Object[]{args[0], selected});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = SdkRuntime.start();
        SdkState.setSdkConfig(new DeviceInfo2(null));
    }

    private void manufacturer(String name) {
        ShadowBuild.setManufacturer(name);
        SdkState.imei = "";
    }

    private static Location fix(Bundle extras) {
        Location l = new Location("gps");
        l.setLatitude(22.5);
        l.setLongitude(114.0);
        l.setAccuracy(5f);
        l.setExtras(extras);
        return l;
    }

    @Test
    public void vivoFuzzyLocationReplacesTheAccuracy() {
        manufacturer("vivo");
        FuzzyProvider provider = new FuzzyProvider();
        ShadowContentResolver.registerProviderInternal("com.vivo.permissionmanager.provider.permission", provider);
        VivoDimLocator.resolver = null;
        Bundle extras = new Bundle();
        extras.putString("flAcc", "1500");
        SystemGnssProvider gnss = new SystemGnssProvider();

        FuzzyProvider.selected = 1;
        VivoDimLocator.refreshFuzzyLocation();
        assertTrue(VivoDimLocator.isFuzzyLocationAllowed());
        assertEquals(1500f, gnss.convertLocation(fix(extras)).getAccuracy(), 0f);

        FuzzyProvider.selected = 0;
        VivoDimLocator.refreshFuzzyLocation();
        assertFalse(VivoDimLocator.isFuzzyLocationAllowed());
        assertEquals(5f, gnss.convertLocation(fix(extras)).getAccuracy(), 0f);
    }

    @Test
    public void huaweiApproximatePermissionAndSourceType() {
        manufacturer("HUAWEI");
        HuaweiDimLocator.refreshApproximateLocation();
        assertFalse(HuaweiDimLocator.isApproximateLocationAllowed());
        shadowOf(app).grantPermissions("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
        HuaweiDimLocator.refreshApproximateLocation();
        assertTrue(HuaweiDimLocator.isApproximateLocationAllowed());

        SystemGnssProvider gnss = new SystemGnssProvider();
        int[][] cases = {{128, 768}, {6, 770}, {7, 0}};
        for (int[] c : cases) {
            Bundle extras = new Bundle();
            extras.putInt("SourceType", c[0]);
            AmapLocation loc = gnss.convertLocation(fix(extras));
            assertEquals("SourceType " + c[0], c[1], loc.getType());
        }
    }

    @Test
    public void xiaomiStateIsIgnoredWithoutMiui() {
        manufacturer("Xiaomi");
        Message msg = Message.obtain();
        msg.arg1 = 1;
        msg.getData().putInt("key_accuracy", 300);
        XiaomiDimLocator.callback.handleMessage(msg);

        assertFalse(XiaomiDimLocator.isDimSupported());
        assertFalse(XiaomiDimLocator.isLocationEnabled());
        assertEquals(10000f, XiaomiDimLocator.getAccuracy(), 0f);
        assertEquals(5f, new SystemGnssProvider().convertLocation(fix(null)).getAccuracy(), 0f);
    }
}
