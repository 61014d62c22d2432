package app.writer;

import com.amap.location.support.bean.location.AmapLocation;

/** Copies the parts of a GPS fix that the signal collection keeps into its reused record. */
public abstract class CacheWriter {
    /** A fix worth collecting: a correct GPS position within 100 m. */
    public static boolean shouldWrite(AmapLocation location) {
        return AmapLocation.isLocationCorrect(location) && location.getAccuracy() <= 100f;
    }

    public static void fillLocation(AmapLocation target, AmapLocation source, long captureTime) {
        target.setLatitude(source.getLatitude());
        target.setLongitude(source.getLongitude());
        target.setAltitude(source.getAltitude());
        target.setAccuracy(source.getAccuracy());
        target.setSpeed(source.getSpeed());
        target.setBearing(source.getBearing());
        target.setLocationUtcTime(source.getLocationUtcTime());
        target.setLocationTickTime(captureTime);
    }

    /** As fillLocation, with the satellite count and their mean signal (x100) of the last GNSS status. */
    public static void fillLocationWithScan(AmapLocation target, short signalScaled, byte satelliteCount, AmapLocation source, long captureTime) {
        fillLocation(target, source, captureTime);
        target.putOptAttr("snr", signalScaled);
        target.putOptAttr("satellites", satelliteCount);
    }
}
