/*
 * Renders an AmapLocation as text in two layouts: a '#'-separated log line and a bracketed,
 * comma-separated debug string. The log line also reads the current GNSS type and the location
 * manager status from AppContext, so its content depends on global state at call time, not only on
 * the location passed in.
 */
package location.util;

import com.amap.location.support.bean.location.AmapLocation;

import app.device.AppContext;
import location.ExtendedLocation;

import java.util.Locale;

public abstract class LocationFormatter {

    /**
     * 生成打印日志使用的定位信息字符串，字段以#分隔
     */
    public static String toLogString(AmapLocation location, String extraInfo) {
        if (location == null) {
            return "";
        }
        // Stays -1 when the GNSS manager or its status cannot be read, so that failure does not
        // stop the log line from being built.
        int gnssTypr = -1;
        try {
            gnssTypr = AppContext.getGnssManager().getGnssStatus().getGnssType();
        } catch (Exception e) {

        }

        StringBuilder sb = new StringBuilder();
        sb.append(location.getProvider()).append("#");
        // Locale.US keeps the decimal separator a dot on any device locale, so the fields stay
        // unambiguous. Latitude and longitude get five decimals; speed and accuracy get one.
        sb.append(String.format(Locale.US, "%.5f", location.getLatitude())).append("#");
        sb.append(String.format(Locale.US, "%.5f", location.getLongitude())).append("#");
        sb.append(String.format(Locale.US, "%.1f", location.getSpeed())).append("#");
        sb.append(String.format(Locale.US, "%.1f", location.getAccuracy())).append("#");
        sb.append(location.getLocationUtcTime()).append("#");
        sb.append(location.getLocationTickTime()).append("#");
        sb.append(location.getDiagnosisType()).append("#");
        sb.append(gnssTypr).append("#");
        sb.append(location.getSubType()).append("#");
        sb.append(location.getType()).append("#");
        sb.append(location.getPriority()).append("#");
        sb.append(location.getOptAttrLong("gnss_first_rec_time", 0L)).append("#");
        sb.append(AppContext.getLocationManager().getStatus()).append("#");

        // Every field already ends with '#', so extra info follows two of them, as in
        // "...#status##extra". Without extra info the line ends in a single '#'.
        if (!isEmpty(extraInfo)) {
            sb.append("#").append(extraInfo);
        }
        return sb.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 将location转成人类可读的String
     */
    public static String toDebugString(AmapLocation loc) {
        if (loc == null) {
            return "null";
        }
        // A location that is not an ExtendedLocation prints the literal null here. For an
        // ExtendedLocation, its three info values are joined with '#' so they fill one
        // comma-separated slot.
        String extra = "null";
        if (loc instanceof ExtendedLocation) {
            final ExtendedLocation eloc = (ExtendedLocation) loc;
            extra = eloc.getInfoSource() + "#" + eloc.getInfoType() + "#" + eloc.getInfoDetail() + "";
        }
        return "Location["
                + loc.getProvider() + ","
                + loc.getLatitude() + ","
                + loc.getLongitude() + ","
                + loc.getAccuracy() + ","
                + loc.getBearing() + ","
                + loc.getSpeed() + ","
                + loc.getLocationUtcTime() + ","
                + loc.getAltitude() + ","
                + loc.getVerticalAccuracyMeters() + ","
                + loc.getSpeedAccuracyMetersPerSecond() + ","
                + loc.getSubType() + ","
                + loc.getType() + ","
                + loc.getDiagnosisType() + ","
                + loc.getFloor() + ","
                + loc.getBearingAccuracyDegrees() + ","
                + loc.getSource() + ","
                + loc.getIod() + ","
                + loc.getIodConfidence() + ","
                + extra + ","
                + loc.getPriority()
                + "]";
    }
}
