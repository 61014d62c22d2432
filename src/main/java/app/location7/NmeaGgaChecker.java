/*
 * Cross-checks gps-provider fixes against the latest NMEA GGA sentence. start subscribes to the
 * "nmea_gga" cloud config, whose "enable" flag gates checkLocation. checkLocation keeps the
 * NmeaCache listener attached only while a fix's accuracy value exceeds 30. When a GGA sentence
 * within 1000 ms of the fix's UTC time exists, it copies fix quality, satellite count and HDOP
 * onto the location. A GGA position 100 m or more away is recorded as a metric with the raw GGA
 * and RMC sentences.
 */
package app.location7;

import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

import app.cloud.BasicCloudConfig;
import app.cloud.CloudRequest;
import threading.LooperHandleApi;
import app.device.AppContext;
import stats.Metrics;
import location.util.LocationFormatter;
import location.util.ManufacturerUtil;
import location3.NmeaListener;
import log.Log2;

public class NmeaGgaChecker {
    /**
     * Double-checked locking: volatile lets the unsynchronized first read see a fully built
     * instance.
     */
    private static volatile NmeaGgaChecker instance;

    private static Object lock = new Object();

    /**
     * Looper handle used both for the cloud registration and for attaching the NMEA listener.
     */
    private LooperHandleApi config;

    private boolean listening;

    /**
     * The same cache instance is attached and detached, so its last sentences survive between
     * listening periods.
     */
    private NmeaCache cache = new NmeaCache();

    /**
     * Static and false until the cloud config enables it; an absent "enable" key keeps the current
     * value.
     */
    private static boolean enabled;

    public static NmeaGgaChecker getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new NmeaGgaChecker();
                }
            }
        }

        return instance;
    }

    public void start(final LooperHandleApi config) {
        this.config = config;

        BasicCloudConfig.get().register(new CloudRequest("nmea_gga") {

            @Override
            public void handlePresent() {
                // A missing "nmea_gga" object is read as an empty one, which leaves enabled
                // unchanged.
                JSONObject jsonObject = BasicCloudConfig.get().getJsonOr("nmea_gga", new JSONObject());
                readEnable(jsonObject);
            }

            @Override
            public void handleMissing() {
                
            }
        }, this.config);
    }

    /**
     * Attaches the cache only on the first transition into listening.
     */
    private void startListening() {
        if (!listening) {
            AppContext.getServices().getLocationEventHandler().onRequestUpdated(cache, this.config);
        }
        listening = true;
    }

    public void stop() {
        if (listening) {
            AppContext.getServices().getLocationEventHandler().isNmeaActive(cache);
        }
        listening = false;
    }

    /**
     * Converts NMEA ddmm.mmmm to signed degrees. Example: 3959.1234 with "N" gives 39 + 59.1234 /
     * 60 = 39.98539, and "S" or "W" negates the result.
     */
    private double nmeaToDegrees(double degrees, String direction) {
        int integerPart = (int) degrees / 100;
        double decimalPart = (degrees - integerPart * 100);
        return ("S".equals(direction) || "W".equals(direction)) ? -(integerPart + (decimalPart / 60)) : integerPart + (decimalPart / 60);
    }

    private void readEnable(JSONObject jsonObject) {
        if (jsonObject != null) {
            enabled = jsonObject.optBoolean("enable", enabled);
        }
    }

    public void checkLocation(AmapLocation location) {
        if (!enabled) {
            return;
        }

        if (location == null) {
            return;
        }

        if (!"gps".equals(location.getProvider())) {
            return;
        }

        // Fixes on these devices are left untouched.
        if (ManufacturerUtil.isHuawei() || ManufacturerUtil.isHonor()) {
            return;
        }

        // Listening runs only while getAccuracy() exceeds 30 and stops as soon as it does not.
        if (location.getAccuracy() > 30) {
            startListening();
        } else {
            stop();
        }

        if (!listening) {
            return;
        }

        // Cross-check lat/lng with the NMEA GGA sentence
        try {
            // GGA fields by NMEA position: 2 to 5 are latitude, N/S, longitude and E/W; 6 is fix
            // quality, 7 satellites and 8 HDOP. A stale or short sentence marks the fix as type
            // 771.
            String[] ggaData = cache.getGgaIfFresh(location.getLocationUtcTime());
            if ((ggaData == null) || ggaData.length < 9) {
                location.setType(771);
                return;
            } else {
                try {
                    // Each field is parsed in its own try so one bad field does not block the
                    // others; fix quality 6 gives 770, 0 gives 769, and other values leave the
                    // type.
                    int fixQuality = Integer.parseInt(ggaData[6]);
                    if (fixQuality == 6) {
                        location.setType(770);
                    } else if (fixQuality == 0) {
                        location.setType(769);
                    }

                } catch (Exception e) {
                }
                try {
                    int satCount = Integer.parseInt(ggaData[7]);
                    // The GGA satellite count is used only when the location has no positive count
                    // of its own.
                    if (location.getOptAttrInt("satelliteCount", 0) <= 0) {
                        location.putOptAttr("satelliteCount", satCount);
                    }
                } catch (Exception e) {

                }
                try {
                    double hodp = Double.parseDouble(ggaData[8]);
                    location.putOptAttr("hodp", hodp);
                } catch (Exception e) {

                }
            }

            try {
                // A coordinate parse failure is logged and skips the distance check. GeoDistance
                // takes longitude before latitude; a record looks like "location#GGA#RMC#123.4".
                double nmeaLat = nmeaToDegrees(Double.parseDouble(ggaData[2]), ggaData[3]);
                double nmeaLng = nmeaToDegrees(Double.parseDouble(ggaData[4]), ggaData[5]);
                double distance = GeoDistance.distanceMeters(nmeaLng, nmeaLat, location.getLongitude(), location.getLatitude());

                if (distance >= 100) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(LocationFormatter.toDebugString(location))
                        .append("#")
                        .append(cache.ggaSentence)
                        .append("#")
                        .append(cache.rmcSentence)
                        .append("#")
                        .append(String.format("%.1f", distance));

                    Metrics.record(100816, buffer.toString().getBytes());
                }
            } catch (Exception e) {
                Log2.logError(e);
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("LocationInsDetector", e);
        }
    }

    /**
     * Keeps the latest GGA and RMC sentences; only a GGA updates the timestamp.
     */
    class NmeaCache implements NmeaListener {
        private String ggaSentence = "";

        private String rmcSentence = "";

        private long timestamp;

        @Override
        public void onNmeaMessage(long time, String sentence) {
            if (LocationFormatter.isEmpty(sentence)) {
                return;
            }

            if (sentence.contains("GGA")) {
                ggaSentence = sentence;
                timestamp = time;
            }

            if (sentence.contains("RMC")) {
                rmcSentence = sentence;
            }
        }

        /**
         * Fresh means within 1000 ms either side: a fix at 5000 matches a GGA stamped 5800 but not
         * one stamped 6200.
         */
        private String[] getGgaIfFresh(long time) {
            if (LocationFormatter.isEmpty(ggaSentence) || Math.abs(time - timestamp) > 1000) {
                return null;
            }

            return ggaSentence.split(",");
        }
    }
}
