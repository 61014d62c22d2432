/*
 * Singleton front end to one LocationEngine, holding the settings and config the engine is built
 * from. initialize fills settings and config only if they are unset, then rebuilds the engine.
 * requestLocation and reportLocation act only while isReady holds. locate wraps requestLocation
 * with metric counters and copies address details from a recent earlier fix. reset drops settings,
 * config and engine, so the next initialize takes fresh values.
 */
package app.location5;

import core.Registry;
import engine.LocationEngine;
import location.ExtendedLocation;
import scan.CellScanResult;
import stats.Metrics;

public class LocationManager2 {

    public static volatile LocationManager2 sInstance;
    public DelegatingLocationConfig config;
    public LocationEngine engine;
    public LocationSettings settings;

    /**
     * Double-checked locking on the class object; the volatile field makes the unlocked read see a
     * fully built instance.
     */
    public static LocationManager2 getInstance() {
        if (sInstance == null) {
            synchronized(LocationManager2.class) {
                if (sInstance == null) {
                    sInstance = new LocationManager2();
                }
            }
        }

        return sInstance;
    }

    public synchronized ExtendedLocation locate(CellScanResult scanResult, boolean primary, ExtendedLocation previousLocation) {
        // Only a primary request uses the configured batch size (8 by default through
        // DelegatingLocationConfig); secondary requests pass 0.
        int batchSize = 0;
        if (primary && this.config != null) {
            batchSize = this.config.getBatchSize();
        }

        if (primary) {
            // Counters record attempts by kind and then success or failure by kind; a null result,
            // including the one returned when not ready, counts as a failure.
            Metrics.count(100033);
            Metrics.count(100081);
        } else {
            Metrics.count(100034);
            Metrics.count(100082);
        }

        ExtendedLocation location = this.requestLocation(scanResult, batchSize, false);
        if (location != null && location.isValid()) {
            if (primary) {
                Metrics.count(100083);
            } else {
                Metrics.count(100084);
            }
        } else if (primary) {
            Metrics.count(100085);
        } else {
            Metrics.count(100086);
        }

        this.copyLocationFields(location, previousLocation);
        return location;
    }

    /**
     * 上一次定位结果在60秒以内时，将其附加信息复制到新的定位结果
     */
    public void copyLocationFields(ExtendedLocation target, ExtendedLocation source) {
        if (source != null && target != null) {
            long now = Registry.getClock().currentTimeMillis();
            long sourceTime = source.getLocationUtcTime();
            // Example: a previous fix 45000 ms old is copied and one 61000 ms old is not; a source
            // time later than now gives a negative difference and is also copied.
            if (now - sourceTime <= 60000L) {
                // An exception from any setter stops the copy at that field and keeps the fields
                // already copied.
                try {
                    target.setCountry(source.getCountry());
                    target.setProvince(source.getProvince());
                    target.setCity(source.getCity());
                    target.setCityCode(source.getCityCode());
                    target.setDistrict(source.getDistrict());
                    target.setStreet(source.getStreet());
                    target.setAdCode(source.getAdCode());
                    target.setRoad(source.getRoad());
                    target.setStreetNumber(source.getStreetNumber());
                    target.setPoiName(source.getPoiName());
                    target.setAoiName(source.getAoiName());
                    target.setAddress(source.getAddress());
                    target.setDescription(source.getDescription());
                } catch (Exception e) {
                }
            }
        }

    }

    public synchronized void stopRequesting() {
        if (this.engine != null) {
            this.engine.stopRequesting();
        }

    }

    /**
     * Destroys any current engine and builds a new one from the current settings and config. The
     * method is not synchronized, but every caller here holds the instance lock.
     */
    public final void startEngine() {
        if (this.engine != null) {
            this.engine.destroy();
        }
        this.engine = new LocationEngine(this.settings, this.config);
        this.engine.start();
    }

    public synchronized void initialize(LocationSettings newSettings, LocationConfig newConfig) {
        // Values already held take priority over the arguments, so new ones take effect only after
        // reset. A null settings argument falls back to new LocationSettings(), and a null config
        // leaves the wrapper without a delegate, so defaults apply.
        if (this.settings == null) {
            this.settings = newSettings == null ? new LocationSettings() : newSettings;
        }

        if (this.config == null) {
            this.config = new DelegatingLocationConfig();
            if (newConfig != null) {
                this.config.delegate = newConfig;
            }
        }

        // The engine is rebuilt on every initialize call, even when nothing changed.
        this.startEngine();
    }

    public synchronized boolean isReady() {
        // With no delegate, config.isEnabled defaults to true, so readiness then rests on
        // settings.enabled.
        return this.settings != null && this.settings.enabled && this.config != null && this.config.isEnabled();
    }

    public synchronized ExtendedLocation requestLocation(CellScanResult scanResult, int batchSize, boolean oneShot) {
        if (!this.isReady()) {
            return null;
        } else {
            if (this.engine == null) {
                this.startEngine();
            }

            return this.engine.requestLocation(scanResult, batchSize, oneShot);
        }
    }

    public synchronized void locateOnce(CellScanResult scanResult) {
        this.requestLocation(scanResult, 0, true);
    }

    public synchronized void reportLocation(CellScanResult scanResult, ExtendedLocation location, String extra) {
        if (this.isReady()) {
            if (this.engine == null) {
                this.startEngine();
            } else {
                this.engine.reportLocation(scanResult, location, extra);
            }

        }
    }

    public synchronized void onBackground() {
        if (this.engine != null) {
            this.engine.onBackground();
        }

    }

    /**
     * After reset, isReady is false until initialize runs again, so requests return null and
     * reports are dropped.
     */
    public synchronized void reset() {
        this.settings = null;
        this.config = null;
        if (this.engine != null) {
            this.engine.destroy();
            this.engine = null;
        }

    }

    /**
     * These getters read config directly and need initialize to have run; after reset they throw
     * NullPointerException.
     */
    public int getMaxCacheSize() {
        return this.config.getMaxSize();
    }

    public float getAccuracyThreshold() {
        return this.config.getThreshold();
    }

    public int getSearchRadius() {
        return this.config.getSearchRadius();
    }

    public int getTimeoutSeconds() {
        return this.config.getTimeoutSeconds();
    }
}
