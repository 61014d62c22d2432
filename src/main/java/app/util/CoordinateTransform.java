/*
 * Converts between WGS84 and GCJ-02 for AMap LatLng values. wgs84ToGcj02 builds latitude and
 * longitude offsets with transformLat and transformLng from the position relative to 105°E, 35°N,
 * then scales them to degrees with the ellipsoid constants. Points outside a fixed
 * latitude/longitude box are returned unchanged. gcj02ToWgs84 reuses the forward offset to
 * approximate the inverse.
 */
package app.util;

import com.amap.api.maps.model.LatLng;

import app.strings.StringDecoder;

/**
 * WGS84 与 GCJ-02 坐标系转换工具
 * WGS84:  GPS 原始坐标
 * GCJ-02: 国测局加密坐标（高德地图、腾讯地图等国内地图用）
 */
public abstract class CoordinateTransform {

    public static final String STRING_KEY = StringDecoder.decode("", "");

    public static double PI = 3.1415926535897932384626433832795;
    public static double SEMI_MAJOR_AXIS = 6378245.0;
    public static double ECCENTRICITY_SQ = 0.00669342162296594323;

    public static boolean isOutOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static LatLng wgs84ToGcj02(double wgsLat, double wgsLon) {
        if (isOutOfChina(wgsLat, wgsLon)) {
            return new LatLng(wgsLat, wgsLon);
        }
        double dLat = transformLat(wgsLon - 105.0, wgsLat - 35.0);
        double dLon = transformLng(wgsLon - 105.0, wgsLat - 35.0);
        double radLat = wgsLat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature a(1-e²)/(1-e²sin²φ)^1.5, whose denominator
        // is magic*sqrtMagic, turning the metre-scale offset into degrees; dLon uses the parallel
        // radius a·cosφ/√magic instead.
        dLat = (dLat * 180.0) / ((((1.0 - ECCENTRICITY_SQ) * SEMI_MAJOR_AXIS) / (magic * sqrtMagic)) * PI);
        dLon = (dLon * 180.0) / ((SEMI_MAJOR_AXIS / sqrtMagic) * Math.cos(radLat) * PI);
        return new LatLng(wgsLat + dLat, wgsLon + dLon);
    }

    /**
     * 近似逆变换：用正向偏移量反推 WGS84 坐标
     */
    public static LatLng gcj02ToWgs84(double gcjLat, double gcjLon) {
        // The offset is computed at the GCJ point instead of the unknown WGS point, so the result
        // is the input minus that offset; for example, a +0.002 latitude shift gives gcjLat -
        // 0.002. Outside the box the input comes back unchanged.
        LatLng wgs84 = wgs84ToGcj02(gcjLat, gcjLon);
        double dstLon = gcjLon * 2 - wgs84.longitude;
        double dstLat = gcjLat * 2 - wgs84.latitude;
        return new LatLng(dstLat, dstLon);
    }

    public static double transformLng(double x, double y) {
        double dat = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y
                + 0.1 * Math.sqrt(Math.abs(x));
        dat += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        dat += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        dat += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return dat;
    }

    public static double transformLat(double x, double y) {
        double dat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        dat += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        dat += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        dat += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return dat;
    }
}
