/*
 * Decides whether a location lies in a hot area by combining a file-backed fence loader with the
 * shared city grid. The constructor builds a FenceLoader that caches files under the app cache
 * directory and, once a file is ready, passes it to CityGridManager.loadGrid. isInHotArea hands
 * each location to the loader first, then tests the point against whatever grid is currently
 * loaded, using the SDK platform string as the city name.
 */
package app.geo;

import app.collect.CollectConfig;
import app.request.SdkState;
import app.geofence.FenceLoader;
import com.amap.location.support.bean.location.AmapLocation;
import location.util.FileUtils;
import location.util.LocationFormatter;
import log.Log2;
import threading.LooperHandleApi;

import java.io.File;

public class HotAreaManager {

    public FenceLoader cache;

    public HotAreaManager(LooperHandleApi appContext) {
        try {
            // If construction throws, the error is logged and cache stays null; isInHotArea then
            // fails inside its own try and returns false.
            this.cache = new FenceLoader("hot_area_v1", FileUtils.getCacheDir() + "/hot_area",
                    CollectConfig.FpsConfig.getModelTimeout(),
                    appContext) {

                /**
                 * 文件已加载完成，准备好了可用的热点区域格网
                 */
                @Override
                public void onFenceFileReady(File file, AmapLocation location) {
                    if (file != null && file.exists()) {
                        // The load result is ignored; if the file is rejected, the previously
                        // loaded grid stays in use.
                        CityGridManager.loadGrid(file);
                    }
                }

                /**
                 * 是否开启格网定位
                 */
                @Override
                public boolean hasUserDirectory() {
                    return true;
                }

                /**
                 * 指定每个版本缓存文件下载位置
                 */
                @Override
                public String getBaseUrl() {
                    return CollectConfig.FpsConfig.getUrl() + File.separator + "v1";
                }
            };

        } catch (Throwable e) {
            Log2.errorWithThrowable("HotAreaManager", e);
        }
    }

    public boolean isInHotArea(AmapLocation location) {
        boolean inArea = false;
        try {
            String city = SdkState.getSdkPlatform();
            // A null location or empty platform string returns false before the loader sees the
            // location.
            if (location == null || LocationFormatter.isEmpty(city)) {
                return inArea;
            }

            this.cache.onLocationUpdate(location);
            // Without a loaded grid the answer stays false.
            if (CityGridManager.isLoaded()) {
                inArea = CityGridManager.isInCity(city, location.getLongitude(), location.getLatitude());
            }

        } catch (Throwable e) {
            Log2.errorWithThrowable("HotAreaManager", e);
        }

        return inArea;
    }


}
