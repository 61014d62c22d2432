/*
 * Keeps one platform location registration per provider and fans its events out to many
 * LocationRequestConfig targets. onChanged merges every target's minTime and minDistance into the
 * tightest pair, together with the OR of their mock filters. It registers the shared
 * locationListener with those limits and re-registers only when the limits, activity or dim state
 * require it. Each target is wrapped in a LocationDispatcher, which then applies that target's own
 * looser limits. For the GPS provider, cloud flags can add a helper that reapplies the request
 * after a long fix gap and a helper that reapplies it after GPS is switched back on.
 */
package app.location6;

import android.location.LocationManager;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.cloud.BasicCloudConfig;
import app.service.NavigationServiceHolder;

import com.amap.location.support.bean.location.AmapLocation;

import config.FlagListener;
import app.device.AppContext;
import gps.GpsState;
import gps.ProviderStateListener;
import threading.LooperHandleApi;
import location3.LocationRequestConfig;
import log.Log2;
import stats.Metrics;

import org.json.JSONObject;

/**
 * 单个provider的定位点分发器
 */
public class LocationManagerWrapper extends CallbackRegistry<LocationRequestConfig> {

    /**
     * The constructor prefixes this with the provider, so the GPS wrapper logs under "gpslocmgr".
     */
    public String tag = "locmgr";
    public String provider;
    public long minTime = Long.MAX_VALUE;
    public double minDistance = Double.MAX_VALUE;
    public GnssLoseRetry gnssLoseRetry;
    public ModeChangeListener modeListener;
    public StringBuffer logBuffer = new StringBuffer();
    public boolean locationDimEnabled = false;

    /**
     * The single listener handed to NavigationServiceHolder; its callbacks re-emit codes 1 to 4,
     * which match the cases LocationDispatcher.onEvent handles.
     */
    public LocationRequestConfig locationListener = new LocationRequestConfig("GnssLocationManager") {
        @Override
        public void onLocationChanged(AmapLocation location) {
            //正常定位点回调
            dispatchStatus(1, location);
            // Each delivered fix resets the gap that GnssLoseRetry measures.
            if (gnssLoseRetry != null) {
                gnssLoseRetry.recordFix();
            }
        }

        @Override
        public void onStatusChanged(String s1, int i1) {
            dispatchEvent(2, i1, 0, s1);
        }

        @Override
        public void onProviderEnabled(String s) {
            dispatchStatus(3, s);
        }

        @Override
        public void onProviderDisabled(String s) {
            dispatchStatus(4, s);
        }
    };

    @Override
    public CallbackEntry<LocationRequestConfig> createEntry(Object target, LooperHandleApi context) {
        return new LocationDispatcher((LocationRequestConfig) target, context);
    }

    public LocationManagerWrapper(String provider) {
        this.provider = provider;
        tag = provider + tag;
        if (LocationManager.GPS_PROVIDER.equals(this.provider)) {
            try {
                if (BasicCloudConfig.get().getBoolean("gnssReset",
                        false)) {
                    modeListener = new ModeChangeListener();
                }
                // A timeout of 0 or less, including the default, leaves gnssLoseRetry null and the
                // fix-gap retry off; any exception here is logged and leaves both helpers as they
                // stood.
                long timeout = BasicCloudConfig.get().getInt("gllt", 0);
                if (timeout > 0) {
                    gnssLoseRetry = new GnssLoseRetry(timeout);
                }
            } catch (Exception e) {
                Log2.logError(e);
            }
        }
    }

    @Override
    public synchronized void onChanged() {
        logRequestInfo();

        if (count() > 0) {
            // Not yet active, or dim mode active at the last request, forces a fresh
            // registration even if the limits are unchanged.
            boolean hasChange = !active || locationDimEnabled; // 历史值
            boolean needFilterMock = false;
            long minTime = Long.MAX_VALUE;
            double minDistance = Double.MAX_VALUE;
            //计算最小间隔时间、距离
            for (LocationRequestConfig option : getTargets()) {
                // Example: targets asking 1000 ms/0 m and 5000 ms/20 m merge to 1000 ms and 0 m;
                // the second target still gets only its coarser stream through its
                // LocationDispatcher.
                minTime = Math.min(minTime, option.getMinTime());
                minDistance = Math.min(minDistance, option.getMinDistance());
                needFilterMock |= option.isFilterMock();
            }

            // Changed limits force re-registration, and the fields then hold the new merged values
            // for the next comparison.
            if (this.minTime != minTime || this.minDistance != minDistance) {
                hasChange = true;
                this.minTime = minTime;
                this.minDistance = minDistance;
            }

            // The listener's settings are refreshed on every call, even when no re-registration
            // follows.
            locationListener.setFilterMock(needFilterMock);
            locationListener.setMinDistance(this.minDistance);
            locationListener.setMinTime(this.minTime);

            if (hasChange) {
                if (active) {
                    unregister();
                }
                boolean isGpsProvider = LocationManager.GPS_PROVIDER.equals(provider);
                // GPS registers through onRequestAdded and every other provider through
                // onRequestFinished; the boolean result becomes active.
                active = isGpsProvider
                        ? NavigationServiceHolder.getInstance().onRequestAdded(locationListener, AppContext.getLooper())
                        : NavigationServiceHolder.getInstance().onRequestFinished(locationListener, AppContext.getLooper());
                if (modeListener != null && active) {
                    modeListener.register();
                }
                if (gnssLoseRetry != null && active) {
                    GpsState.addListener(gnssLoseRetry);
                }
                // After a failed registration the limits go back to MAX, so the next call compares
                // as changed and retries.
                if (!active) {
                    this.minTime = Long.MAX_VALUE;
                    this.minDistance = Double.MAX_VALUE;
                } else {
                    // Recording dim mode here makes the next onChanged re-register even when the
                    // limits are unchanged.
                    locationDimEnabled = AppContext.getEnvironment().getConfigManager().isLocationDim();
                }
            }
        } else if (count() == 0 && active) {
            // Teardown runs only once: active is cleared first, so a later call with zero
            // targets skips it.
            active = false;

            this.minTime = Long.MAX_VALUE;
            this.minDistance = Double.MAX_VALUE;

            unregister();

            if (modeListener != null) {
                modeListener.unregister();
            }
            if (gnssLoseRetry != null) {
                GpsState.removeListener(gnssLoseRetry);
            }
        }

        // This runs at the end of every call, whichever branch was taken.
        NavigationServiceHolder.getInstance().clearRequests();
    }

    public boolean isRequesting() {
        return active;
    }

    /**
     * Acts only while registered, with GPS enabled on the device and this wrapper serving GPS;
     * both helpers call this rather than re-registering themselves.
     */
    public void reapplyGpsRequest() {
        if (!active || !AppContext.getEnvironment().getDeviceState().isGpsEnabled()
                || !LocationManager.GPS_PROVIDER.equals(provider)) {
            return;
        }
        NavigationServiceHolder.getInstance().stopAll();
    }

    /**
     * GPS registrations are released through canProcess and others through hasRequest, mirroring
     * the split used when registering.
     */
    public final void unregister() {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            NavigationServiceHolder.getInstance().canProcess(locationListener);
        } else {
            NavigationServiceHolder.getInstance().hasRequest(locationListener);
        }
    }

    /**
     * Logs the merged request and every registered listener.
     */
    public final void logRequestInfo() {
        try {
            // The shared buffer is cleared first so each log line holds only the current state;
            // the format is provider, merged limits, active and count, then each non-null target
            // as name,toString,minTime,minDistance,filterMock followed by "*". Exceptions are
            // logged, not thrown, so logging never breaks onChanged.
            logBuffer.setLength(0);
            logBuffer.append(provider + " req info ").append(minTime).append(",").append(minDistance).append(",").append(active).append(",").append(count()).append("[");
            for (LocationRequestConfig option : getTargets()) {
                if (option != null) {
                    logBuffer.append(option.getName()).append(",").append(option.toString()).append(",").append(option.getMinTime()).append(",").append(option.getMinDistance()).append(",").append(option.isFilterMock()).append("*");
                }
            }
            logBuffer.append("]");
            Log2.info(tag, logBuffer.toString());
        } catch (Exception e) {
            Log2.logError(e);
        }
    }

    /**
     * gnss定位点太久没返回时，重新申请定位点
     */
    public class GnssLoseRetry implements ProviderStateListener {
        public long lastRetryTime = 0;
        /**
         * Starts at 0, so a state-1 event before any fix counts the whole clock reading as the
         * gap.
         */
        public long lastFixTime = 0;
        public long timeoutMs;

        public GnssLoseRetry(long timeoutMs) {
            this.timeoutMs = timeoutMs;
        }

        @Override
        public long getType() {
            return 1;
        }

        @Override
        public void onStateChanged(int state) {
            if (state != 1) {
                return;
            }
            if (!GpsState.isMainThread()) {
                return;
            }
            // Example: with timeoutMs 30000 and the last fix at 100000, a state-1 event at 131000
            // gives 31000, which triggers a retry; because a retry does not touch lastFixTime,
            // each later state-1 event retries again until a fix arrives.
            if ((AppContext.getClock().now() - lastFixTime) >= timeoutMs) {
                reapplyGpsRequest();
                Metrics.count(100769);
                lastRetryTime = AppContext.getClock().now();
                Log2.info(tag, "gnss lose retryStart");
            }
        }

        public void recordFix() {
            lastFixTime = AppContext.getClock().now();
            // A fix within 2000 ms of the last retry is counted as one that followed the retry.
            if (lastFixTime - lastRetryTime < 2000) {
                Metrics.count(100770);
            }
        }
    }

    /**
     * Watches type-1 config changes while requesting and reapplies the GPS request once GPS is
     * found enabled again after being seen disabled.
     */
    public class ModeChangeListener implements FlagListener {
        public boolean registered;
        public boolean pendingModeCheck = false;

        @Override
        public long getType() {
            return 1;
        }

        @Override
        public void onConfigChanged(long type, JSONObject config) {
            if (type != 1) {
                return;
            }
            if (!isRequesting()) {
                return;
            }
            if (!AppContext.getEnvironment().getDeviceState().isGpsEnabled()) {
                // GPS switched off while active marks a pending check; the request is
                // reapplied only on a later change that finds GPS enabled.
                pendingModeCheck = true;
                return;
            }
            if (!pendingModeCheck) {
                return;
            }
            pendingModeCheck = false;
            reapplyGpsRequest();
            Log2.info(tag, "location mode change request: " + LocationManager.GPS_PROVIDER.equals(provider));
        }

        public void register() {
            if (registered) {
                return;
            }
            // If GPS is already off at registration, the first later change that finds it on
            // triggers a reapply.
            pendingModeCheck = !AppContext.getEnvironment().getDeviceState().isGpsEnabled();
            AppContext.getEnvironment().getConfigManager().addListener(this, AppContext.getLooper());
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }
            // Clearing the pending flag keeps a stale disabled state from triggering a reapply
            // after a later register.
            pendingModeCheck = false;
            AppContext.getEnvironment().getConfigManager().removeListener(this);
            registered = false;
        }
    }
}
