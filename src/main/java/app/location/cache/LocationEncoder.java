/*
 * Turns location fixes into track payloads, at most one per MIN_INTERVAL_MS and MIN_DISTANCE_M,
 * optionally carrying the most recent scan list. updateWifiScan stores the filtered list, the
 * scaled accuracy and the count. encode later copies these into the reused defaultLocation through
 * CacheWriter and hands everything to TrackBufferEncoder together with source's value.
 */
package app.location.cache;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

import cache.CacheResult;
import app.codec.flatbuffer.TrackBufferEncoder;
import app.collect.CollectConfig;
import app.device.AppContext;
import app.gnss.GnssMeasureOptions;
import app.writer.CacheWriter;

public class LocationEncoder {

    public static long MIN_INTERVAL_MS = 2000;
    public static int  MIN_DISTANCE_M  = 5;


    public TrackBufferEncoder encoder;
    public CollectConfig.ColConfig source;

    /**
     * Holds the last scan's items. encode clears it when that scan is stale, so later encodes
     * carry nothing until the next updateWifiScan.
     */
    public List<GnssMeasureOptions> wifis   = new ArrayList();
    public AmapLocation             lastLocation;
    // 精度 x100
    public short                    accuracyScaled = Short.MAX_VALUE;
    public byte                     wifiCount   = 0;
    public long lastEncodeTime;
    public long lastWifiScanTime;
    public AmapLocation defaultLocation = new AmapLocation("gps",0, -999);

    public LocationEncoder(CollectConfig.ColConfig source) {
        this.source = source;
        this.encoder = new TrackBufferEncoder();
    }

    /**
     * Replaces the stored scan, keeping only items whose page count is between 2 and 32 inclusive;
     * counts above 127 are stored as 127 so they fit in a byte.
     */
    public void updateWifiScan(int count, float accuracy, List wifiList) {
        long now = AppContext.getClock().now();
        lastWifiScanTime = now;
        wifis.clear();
        for (Object item : wifiList) {
            // Each item must be a GnssMeasureOptions, otherwise the cast throws ClassCastException.
            GnssMeasureOptions wifi = (GnssMeasureOptions) item;
            if (wifi.getPageCount() > 1 && wifi.getPageCount() <= 32) {
                wifis.add(wifi);
            }
        }
        // Stored x100: 3.456 becomes 346. Above 327.67 the value is capped at Short.MAX_VALUE.
        accuracyScaled = (short) Math.min(Math.round(accuracy * 100), Short.MAX_VALUE);
        wifiCount  = count <=127 ? (byte) count : 127;
    }

    /**
     * Skips the fix and returns null unless at least MIN_INTERVAL_MS has passed and the fix is at
     * least MIN_DISTANCE_M from the last encoded one; the negated comparison also rejects a NaN
     * distance. Example: a fix 2500 ms later but only 3 m away is rejected. The first call always
     * proceeds.
     */
    public CacheResult encode(AmapLocation location) {
        long now = AppContext.getClock().now();
        if (lastLocation != null) {
            long elapsed = now - lastEncodeTime;
            if (elapsed < MIN_INTERVAL_MS || !(location.distanceTo(lastLocation) >= MIN_DISTANCE_M)) {
                return null;
            }
        }

        // Updated before encoding, so a null payload still restarts both the interval window and
        // the distance window.
        lastEncodeTime = now;
        lastLocation = location;
        // 扫描结果过期或未就绪时不附带
        if (!source.isReady() || lastWifiScanTime==0 || now - lastWifiScanTime > 3000) {
            wifis.clear();
        }

        long timestamp = AppContext.getClock().now();
        CacheWriter.fillLocationWithScan(defaultLocation, accuracyScaled, wifiCount, location, timestamp);

        byte[] payload = encoder.encodeTrack(defaultLocation, wifis, source.getValue());
        if (payload != null) {
            return new CacheResult(1, payload);
        }

        return null;
    }
}
