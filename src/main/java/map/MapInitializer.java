package map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;

/**
 * 地图初始化: the common set-up of the map screens (car location, trip map, geofence). Each screen moves the
 * camera itself and has its own re-centre button, so the map's zoom buttons are off and the map stays flat
 * (no rotate or tilt gestures).
 */
public final class MapInitializer {

    private MapInitializer() {
    }

    public static void setup(AMap aMap) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }
}
