/*
 * Runs the locators of one current fence and passes their results through a priority filter.
 * applyFence resets the tracker, then loads each listed locator from FenceCache, configures and
 * starts it, and wires it to a FenceLocationListener whose filter is the shared FenceTimeout.
 * Results inside the fence reach FenceTimeout, which stops lower-priority locators and hands the
 * location to the listener given at construction. A timeout restarts all of them, and reset stops
 * and forgets every locator and clears the fence.
 */
package app.fence;

import threading.LooperHandleApi;
import app.locator.BaseLocator;
import app.locator.ForwardingListener;
import app.locator.LocationFilter;
import app.locator.LocationListener2;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import location.util.LocationFormatter;
import log.Log2;

public class FenceTracker {
    public SpecificFence fence;
    public List listeners;
    public LocationListener2 listener;
    public FenceTimeout timeout;
    public app.geofence.FenceTracker source;

    public FenceTracker(app.geofence.FenceTracker fenceSource, LocationListener2 listener2, LooperHandleApi callback) {
        this.source = fenceSource;
        this.listeners = new ArrayList();
        this.timeout = new FenceTimeout(callback);
        this.listener = listener2;
    }


    // Passes a locator's result on only while it lies inside the current fence
    public class FenceLocationListener extends ForwardingListener {
        public FenceLocationListener(int i, LocationFilter filter) {
            super(i, filter);
        }

        @Override
        public void onLocationChanged(AmapLocation location) {
            SpecificFence currentFence = fence;
            if (currentFence != null && currentFence.contains(location.getLatitude(), location.getLongitude())) {
                if (LocationFormatter.isEmpty(location.getPoiid())) {
                    // Fills an empty getPoiid() with the fence's amapId before forwarding.
                    location.setPoiid(currentFence.amapId);
                }
                super.onLocationChanged(location);
                return;
            }
            Log2.info("prilocmgr", "loc out of fence:" + location.getLatitude() + "#" + location.getLongitude());
        }
    }


    public class FenceTimeout extends LocationFilter {
        public FenceTimeout(LooperHandleApi callback) {
            super(3000, callback);
        }

        @Override
        public void onLocationDelayed(AmapLocation location) {
        }

        /**
         * Restarts every locator of the current fence, including any stopped by an earlier
         * higher-priority report.
         */
        @Override
        public void reportDelayed() {
            Log2.info("prilocmgr", "time out, curr-pri:" + getLastAccuracy());
            for (BaseLocator baseLocator : (List<BaseLocator>) listeners) {
                baseLocator.start();
            }
        }

        @Override
        public void onLocationReported(AmapLocation location) {
            // Example: with locators of modes 3, 2 and 1, a report of priority 2 stops only the
            // mode-1 locator, while 2 and 3 keep running.
            for (BaseLocator baseLocator : (List<BaseLocator>) listeners) {
                // getMode() holds the fence priority set in applyFence, so locators with a
                // priority below getPriority() are stopped.
                if (baseLocator.getMode() < location.getPriority()) {
                    baseLocator.stop();
                }
            }
            if (FenceTracker.this.listener != null) {
                listener.onLocationChanged(location);
            }
        }
    }

    /**
     * Stops each tracked locator before clearing the list, so none is left running without a way
     * to reach it. Clearing fence makes FenceLocationListener drop any result that arrives later.
     */
    public void reset() {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((BaseLocator) it.next()).stop();
        }
        listeners.clear();
        fence = null;
    }

    /**
     * A null fence is ignored and leaves the current fence and locators as they are. Locators
     * start in the fence's list order, highest priority first, and a code the cache cannot resolve
     * is skipped and not tracked. Because instances are shared through FenceCache, each apply
     * replaces that instance's listener.
     */
    public void applyFence(SpecificFence fence2) {
        if (fence2 != null) {
            reset();
            fence = fence2;
            for (SpecificFence.Locator locator : fence2.locators) {
                BaseLocator locatorByCode = FenceCache.getInstance().getOrLoad(locator.code);
                if (locatorByCode != null) {
                    locatorByCode.setProvider(locator.scene);
                    locatorByCode.setInterval(locator.floor);
                    locatorByCode.setMode(locator.priority);
                    locatorByCode.setListener(new FenceLocationListener(locator.priority, timeout));
                    locatorByCode.start();
                    listeners.add(locatorByCode);
                }
            }
        }
    }
}
