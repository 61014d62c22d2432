/*
 * Watches location health. onLocationChanged and onGnssEvent store the newest fix category and its
 * time in lastType and lastUpdateTime. checkTask runs on the handler 3 seconds after start and
 * then every 5 seconds. It reads those fields together with a satellite level and the permission
 * and device flags, and builds a LocationStatus from them. When there is no recent good fix, a
 * fixed chain of checks picks the first matching error code. Each status is kept in lastStatus and
 * passed to the listener given to start. start and stop are synchronized and switch the running
 * flag, which every entry point checks before doing work.
 */
package guard;

import app.cloud.BasicCloudConfig;
import app.gnss.GnssMeasureOptions;
import app.motion.TransportDetectorSwitch;
import app.overlay.OverlayOptions;
import gps.GpsState;
import gps.ProviderStateListener;
import log.Log2;
import stats.Metrics;
import app.device.AppContext;
import stats.GpsStatistics;
import threading.TaskHandler;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;

public class LocationGuarder
{
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile LocationGuarder instance;
    public static final Object lock = new Object();

    /**
     * Both hold elapsedRealtime milliseconds. A lastEventTime of zero means no event, and every
     * normal check sets it back to zero.
     */
    public long lastUpdateTime, lastEventTime;
    /**
     * Category codes as documented on LocationStatus.type; stays -1 until the first fix or GNSS
     * event arrives.
     */
    public int lastType = -1;
    /**
     * Handler on the app looper, so checkTask and the listener callback run on that looper's
     * thread.
     */
    public final TaskHandler handler = AppContext.getHandlerFactory().createMessageSender(AppContext.getLooper(), null);

    /**
     * Loaded from the cloud key weak_linkscore in start, with 20 when the key is absent.
     */
    public int weakLinkScore = 20;

    public LocationStatus lastStatus;
    public StatusListener listener;
    /**
     * Receives every location and is put into the current scene mode on start and on provider
     * state 2. Its detection result drives error -500 and isTrackerReady.
     */
    public final TransportDetectorSwitch tracker = new TransportDetectorSwitch();

    public Runnable checkTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Returns without reposting, so a tick that runs after stop ends the cycle.
            if (!running) return;

            long time = AppContext.getClock().elapsedRealtime();

            int satLevel = getSatellites();
            int type;
            boolean normal;
            // Only a fix or event under 5 seconds old counts. For example, an update 3000 ms ago
            // keeps lastType, while one 6000 ms ago gives type -1 and an abnormal status.
            if (time - lastUpdateTime < 5000)
            {
                type = lastType;
                // A perfect satellite level (6) upgrades GNSS event 101 to 100 and a sub-10 m GPS
                // fix 201 to 200.
                if (type == 101 && satLevel == 6)
                {
                    type = 100;
                }
                if (type == 201 && satLevel == 6)
                {
                    type = 200;
                }
                // The range 100 to 399 covers GNSS events, GPS fixes and indoor fixes. Network
                // fixes (400s) and other sources (0) count as abnormal.
                if (type >= 100 && type < 400)
                {
                    normal = true;
                    lastEventTime = 0;
                } else
                {
                    normal = false;
                }
            } else
            {
                normal = false;
                type = -1;
            }

            boolean authLBS = AppContext.getEnvironment().isLbsEnabled();
            int authGPS = AppContext.getEnvironment().isLocationDim() ? 0 : 2;
            boolean authAgps = AppContext.getEnvironment().isAgpsAllowed();
            int authNotification = AppContext.getEnvironment().isNotificationEnabled() ? 16 : 0;
            boolean authDevice = AppContext.getEnvironment().isDeviceInfoAllowed();

            // Worked example: LBS on, location not dimmed, and AGPS, notifications and device info
            // off gives 1 + 2 - 1 = 2. All of them on gives 1 + 2 - 1 + 8 + 16 + 32 = 58.
            int auth = (authLBS ? 1 : 0) + authGPS - 1 + (authAgps ? 8 : 0) + authNotification + (authDevice ? 32 : 0);

            boolean devGNVI = AppContext.getEnvironment().isGpsEnabled();
            boolean devFrequent = AppContext.getEnvironment().isFrequentMode();
            boolean devUnderQ3 = AppContext.getEnvironment().isUnderQ();
            int devBg = AppContext.getEnvironment().isBackgroundTrackingEnabled() ? 8 : 0;
            int locationMode = AppContext.getEnvironment().getLocationMode();
            // locationMode takes one value, so at most one of 16 and 32 is set. For example, GPS
            // switch on with mode 2 gives dev 1 + 16 = 17.
            int devLocGps = locationMode == 2 ? 16 : 0;
            int devLocNet = locationMode == 1 ? 32 : 0;
            int devNavigation = AppContext.getEnvironment().isNavigationEnabled() ? 128 : 0;
            int devIWifi = GpsState.isInertialSupported() ? 256 : 0;

            /*+1 + 2 + 4 + 8 + 16 + 32 + 128 + 256*/
            int dev = (devGNVI ? 1 : 0) + (devFrequent ? 2 : 0) + (devUnderQ3 ? 4 : 0) + devBg + devLocGps + devLocNet + devNavigation + devIWifi;

            int error;
            if (normal)
            {
                error = 1;
            } else
            {
                // The first matching check wins, so the order sets priority: permissions, GPS
                // switch, recent event, GPS provider states, sensor parking, weak signal, then
                // transport detection. 0 means none matched.
                if (!authLBS)
                {
                    error = -100;
                } else if (authGPS == 0)
                {
                    error = -101;
                } else if (!devGNVI)
                {
                    error = -200;
                } else if (isGpsFixed(time))
                {
                    error = -401;
                } else if (checkGpsHandle())
                {
                    error = -400;
                } else if (checkGpsState(time))
                {
                    // checkGpsState and resetGpsState return false after resetting GpsStatistics,
                    // so evaluation always moves on to the next check. resetGpsState resets on
                    // every tick that reaches it.
                    error = -301;
                } else if (checkSensor(time))
                {
                    error = -303;
                } else if (resetGpsState(time))
                {
                    error = -302;
                } else if (checkGpsWeak())
                {
                    error = -304;
                } else if (checkTransport())
                {
                    error = -500;
                } else
                {
                    error = 0;
                }
            }

            // A new status is built on every tick, even when nothing has changed.
            lastStatus = new LocationStatus(time, type, error, satLevel, auth, dev);
            if (listener != null) listener.onStatus(lastStatus);

            Metrics.count(102408);
            // Reposting itself keeps the 5 second cadence; stop removes the pending post.
            handler.postDelayed(checkTask, 5000);
        }

        // 满足状态条件时重置 GPS 状态，结果恒为 false
        private boolean checkGpsState(long time)
        {
            if (GpsStatistics.getState() == 0 || (GpsStatistics.getState() == 1 && GpsStatistics.getStateDuration() > 50))
            {
                GpsStatistics.reset();
            }
            return false;
        }

        private boolean isGpsFixed(long time)
        {
            // True only when an event time is set and is under 60 seconds old. For example, an
            // event 30 s ago gives error -401.
            return lastEventTime > 0 && time - lastEventTime < 60 * 1000;
        }

        private boolean checkTransport()
        {
            return tracker.isDetected();
        }

        private boolean checkGpsHandle()
        {
            // Provider statistics states 2 or 3 map to error -400.
            return GpsStatistics.getState() == 2 || GpsStatistics.getState() == 3;
        }

        private int getSatellites() {
            // Ranks the freshest satellite list from 0 to 6. 0 means no data; 6 means a visible
            // satellite with page index 5; 5 means any visible satellite. Otherwise the level
            // comes from counts of alpha above 0 and above 20.
            List<GnssMeasureOptions> satellites = core.LocationEngine.SATELLITES.getFreshSatellites();
            if (satellites != null && satellites.size() > 0) {
                int count = 0;
                int good = 0;
                boolean isOnePerfect = false;
                boolean hasActive = false;
                for (GnssMeasureOptions sat : satellites) {
                    if (sat == null) continue;

                    if (sat.getAlpha() > 0) {
                        count++;
                        if (sat.getAlpha() > 20.f) {
                            good++;
                        }
                    }
                    if (sat.isVisible()) {
                        hasActive = true;
                        if (sat.getPageIndex() == 5) {
                            isOnePerfect = true;
                            // Stops at once, since 6 is the top level and later counts no longer
                            // matter.
                            break;
                        }
                    }
                }
                if (isOnePerfect) return 6;
                if (hasActive) return 5;
                // 1(信号消失) - 6(完美)
                if (count == 0) return 1;
                // Example: five satellites with alpha above 0, three of them above 20, and none
                // visible: count 5 is not below 4, good 3 is, so the level is 3.
                if (count < 4) return 2;
                if (good < 4) return 3;
                return 4;
            }
            return 0;
        }

        /**
         * 重置状态
         */
        private boolean resetGpsState(long time)
        {
            GpsStatistics.reset();
            return false;
        }

        private boolean checkGpsWeak() {
            return GpsStatistics.getState() == 1 && GpsStatistics.getStateDuration() > 50;
        }

        private boolean checkSensor(long time)
        {
            // Same state test as checkGpsState, plus sensor info that carries a parkInfo attribute
            // with a location tick at most 3000 ms old.
            return (GpsStatistics.getState() == 0 || (GpsStatistics.getState() == 1 && GpsStatistics.getStateDuration() > 50))
                    && GpsState.getSensorInfo() != null
                    && GpsState.getSensorInfo().getOptAttr("parkInfo") != null
                    && (time - GpsState.getSensorInfo().getLocationTickTime() <= 3000);
        }

    };

    public ProviderStateListener stateListener = new ProviderStateListener()
    {
        @Override
        public long getType()
        {
            return 2;
        }

        @Override
        public void onStateChanged(int state)
        {
            // Provider state 2 refreshes the tracker mode with the current scene, the same call
            // that start makes.
            if (state == 2)
            {
                tracker.setMode(GpsState.getScene());
            }
        }
    };

    public static LocationGuarder getInstance()
    {
        // The lock is taken only while instance is still null; the second null test stops two
        // threads from both building one.
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new LocationGuarder();
                }
            }
        }
        return instance;
    }

    public volatile boolean running;

    public void onLocationChanged(AmapLocation location)
    {
        if (!running || location == null) return;

        long time = AppContext.getClock().elapsedRealtime();
        // A GNSS event (101) under 2500 ms old is not overwritten by a fix, but the fix still
        // reaches the tracker below.
        if (lastType != 101 || time - lastUpdateTime > 2500)
        {
            if ("gps".equals(location.getProvider()))
            {
                // Accuracy buckets: 8 m gives 201, 30 m gives 202, 100 m gives 203, and 600 m
                // gives 204.
                lastType = location.getAccuracy() < 10 ? 201 : (location.getAccuracy() < 50 ? 202 : (location.getAccuracy() < 500 ? 203 : 204));
            } else if ("indoor".equals(location.getProvider()))
            {
                lastType = 300;
            } else if ("network".equals(location.getProvider()))
            {
                // Network buckets: 40 m gives 400, 200 m gives 401, and 800 m gives 402.
                lastType = location.getAccuracy() < 50 ? 400 : (location.getAccuracy() < 500 ? 401 : 402);
            } else
            {
                lastType = 0;
            }
            lastUpdateTime = time;
        }

        tracker.addLocation(location);
    }

    public LocationStatus getCurrentStatus()
    {
        return lastStatus;
    }

    public boolean isTrackerReady()
    {
        return tracker.isDetected();
    }

    public synchronized void stop()
    {
        // Removes the provider listener and the pending check. lastStatus is kept, so
        // getCurrentStatus still returns the last snapshot.
        if (running)
        {
            running = false;
            GpsState.removeListener(stateListener);
            handler.removeCallbacks(checkTask);
            Log2.logInfoNoTag("LocationGuarder", "stop");
        }
    }

    public synchronized void start(StatusListener listener)
    {
        if (!running)
        {
            running = true;
            this.listener = listener;
            weakLinkScore = BasicCloudConfig.get().getInt("weak_linkscore", 20);

            //先停后启
            handler.removeCallbacks(checkTask);
            // The first check comes 3 seconds after start; after that, run reposts every 5
            // seconds.
            handler.postDelayed(checkTask, 3000);

            tracker.setMode(GpsState.getScene());
            GpsState.addListener(stateListener);
            Log2.logInfoNoTag("LocationGuarder", "start");
        }
    }

    public LocationGuarder()
    {
        Log2.info("LocationGuarder", "con");
    }

    public void onGnssEvent(OverlayOptions event)
    {
        if (running && event != null)
        {
            // Event types 14 and 15 mark a GNSS event as the newest category, which
            // onLocationChanged then protects for 2500 ms.
            if (event.getType() == 14 || event.getType() == 15)
            {
                lastType = 101;
                lastUpdateTime = AppContext.getClock().elapsedRealtime();
            }
        }
    }

}
