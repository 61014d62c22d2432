package app.provider;

import com.amap.location.support.bean.location.AmapLocation;

import location3.LocationRequestConfig;

/**
 * A source of extra fixes that the location engine drives: it is fed the engine's fixes, started
 * and stopped with the engine's request, and hands its own fixes to the listener the engine set.
 */
public abstract class LocationProvider {
    public volatile LocationRequestConfig listener;

    public void setListener(LocationRequestConfig listener) {
        this.listener = listener;
    }

    public void reportLocation(AmapLocation location) {
        LocationRequestConfig target = listener;
        if (target != null) {
            target.onLocationChanged(location);
        }
    }

    public abstract void init();

    public abstract void release();

    public abstract void startLocation();

    public abstract void stopLocation();

    public abstract boolean isRunning();

    public abstract void onLocationUpdate(AmapLocation location);

    public abstract void onForeground();

    public abstract void onScreenStateChanged(boolean on);

    public abstract void onAppStateChanged(boolean foreground);
}
