/*
 * Holds one city's grid parameters and the set of packed cell indexes that belong to it, and tests
 * a longitude/latitude by projecting it to grid coordinates with GeoUtils and packing them
 * relative to the origin.
 */
package app.geo;

import java.util.Set;

public class CityGridData {
    public String name;
    public int cellSize;
    public int originX;
    public int originY;
    public Set cityCodes;

    public CityGridData(String cityName, int cellSize, int originX, int originY, Set cityCodes) {
        this.name = cityName;
        this.cellSize = cellSize;
        this.originX = originX;
        this.originY = originY;
        this.cityCodes = cityCodes;
    }

    public String getName() {
        return this.name;
    }

    public boolean containsLocation(double lon, double lat) {
        Integer cellIndex = this.cellIndex(GeoUtils.lonToIndex(lon, this.cellSize), GeoUtils.latToIndex(lat, this.cellSize));
        // Index 0 is used as the out-of-range marker, so the origin cell itself (px 0, py 0 packs
        // to 0) is never reported as inside.
        return cellIndex != 0 && this.cityCodes.contains(cellIndex);
    }

    public final int cellIndex(int x, int y) {
        int index = GeoUtils.packCellIndex(x, y, this.originX, this.originY);
        return index == -1 ? 0 : index;
    }
}
