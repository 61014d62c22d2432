/*
 * Loads a city grid from a four-line text file and keeps it as one process-wide grid that location
 * checks consult. loadGrid reads cell size, city name, an "x,y" origin and a Base64 block of
 * packed cell indexes, validates them, and replaces the shared grid only on success, so any
 * failure leaves the previous grid in place. isInCity requires the loaded grid's name to equal the
 * given city before handing the point test to CityGridData.
 */
package app.geo;

import android.util.Base64;
import location.util.FileUtils;
import location.util.LocationFormatter;
import log.Log2;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CityGridManager {

    /**
     * Null until the first successful load, then replaced wholesale by each later successful load.
     */
    public static CityGridData current;

    public static boolean isLoaded() {
        return current != null;
    }

    public static boolean loadGrid(File file) {
        try {
            List<String> lines = FileUtils.readLines(file);
            // Fewer than four lines cannot hold all parameters; lines after the fourth are
            // ignored.
            if (lines.size() < 4) {
                return false;
            }
            int cellSize = Integer.parseInt(lines.get(0));
            String name = lines.get(1);
            String originText = lines.get(2);
            String cityCodes = lines.get(3);
            if (cellSize <= 0
                    || LocationFormatter.isEmpty(name)
                    || LocationFormatter.isEmpty(originText)
                    || LocationFormatter.isEmpty(cityCodes)) {
                // 格网参数非法
                return false;
            }
            String[] origin = originText.split(",");
            if (origin.length != 2) {
                return false;
            }

            int originX = Integer.parseInt(origin[0]);
            int originY = Integer.parseInt(origin[1]);
            Set set = parseCityCodes(cityCodes);
            if (set.size() == 0) {
                // 有效格网为空
                return false;
            }

            current = new CityGridData(name, cellSize, originX, originY, set);
            return true;

        } catch (Exception e) {
            Log2.errorWithThrowable("CityGridDataDecode", e);
            return false;
        }
    }

    /**
     * base64解码后，每4字节按大端读取一个格网索引
     */
    public static Set parseCityCodes(String cityCodes) {
        byte[] data = Base64.decode(cityCodes, 0);
        // Trailing bytes that do not fill a 4-byte record are dropped, e.g. 10 decoded bytes give
        // 2 indexes; duplicate indexes collapse in the set.
        int recordCount = data.length / 4;
        HashSet records = new HashSet(recordCount);
        for (int i = 0; i < recordCount; i++) {
            int cellIndex = GeoUtils.readIntBigEndian(data, i * 4);
            records.add(cellIndex);
        }

        return records;
    }

    public static boolean isInCity(String cityName, double lon, double lat) {
        if (current == null) {
            return false;
        } else if (!current.getName().equals(cityName)) {
            return false;
        } else {
            return current.containsLocation(lon, lat);
        }
    }

}
