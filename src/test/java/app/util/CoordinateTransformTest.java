package app.util;

import static org.junit.Assert.assertEquals;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The geofence centre is shown in GCJ-02 on the map and sent in WGS-84. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoordinateTransformTest {

    @Test
    public void convertsBothWaysInsideChina() {
        // In Beijing the GCJ-02 offset is about +0.0014 degrees of latitude and +0.0062 of longitude.
        LatLng gcj = CoordinateTransform.wgs84ToGcj02(39.915, 116.404);
        assertEquals(39.915 + 0.0014, gcj.latitude, 0.0002);
        assertEquals(116.404 + 0.0062, gcj.longitude, 0.0002);
        // The approximate inverse brings it back to within a few metres.
        LatLng wgs = CoordinateTransform.gcj02ToWgs84(gcj.latitude, gcj.longitude);
        assertEquals(39.915, wgs.latitude, 3e-5);
        assertEquals(116.404, wgs.longitude, 3e-5);
    }

    @Test
    public void leavesPointsOutsideChinaUnchanged() {
        LatLng gcj = CoordinateTransform.wgs84ToGcj02(48.8566, 2.3522);
        assertEquals(48.8566, gcj.latitude, 0);
        assertEquals(2.3522, gcj.longitude, 0);
        LatLng wgs = CoordinateTransform.gcj02ToWgs84(48.8566, 2.3522);
        assertEquals(48.8566, wgs.latitude, 0);
        assertEquals(2.3522, wgs.longitude, 0);
    }
}
