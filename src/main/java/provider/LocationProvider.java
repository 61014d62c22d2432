package provider;

import com.amap.location.support.bean.location.AmapLocation;

import app.locator.LocationListener2;

/**
 * A location session of one provider (e.g. app.gps.locator.GpsLocationProvider for "gps"): the
 * engine sets its result listener and interval, starts and stops it, and hands it fixes of other
 * providers. Accepted fixes reach resultListener.onLocation.
 */
public abstract class LocationProvider {
    public volatile LocationListener2 resultListener;
    public volatile long minTime = 1000;
    public volatile boolean started;
    /** Mock fixes (diagnosis type above 0) are dropped before the session sees them. */
    public volatile boolean filterMock;

    public void setResultListener(LocationListener2 listener) {
        resultListener = listener;
    }

    public long getMinTime() {
        return minTime;
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts the session no more often than every minTime ms; a running session keeps going. */
    public void request(long minTime) {
        this.minTime = minTime;
        if (!started) {
            started = true;
            start();
        }
    }

    public void remove() {
        if (started) {
            started = false;
            stop();
        }
    }

    public void dispatchLocation(AmapLocation location) {
        LocationListener2 listener = resultListener;
        if (listener != null) {
            listener.onLocation(location);
        }
    }

    public abstract void reset();

    public abstract void init();

    public abstract boolean isRunning();

    public abstract void setBackground(boolean background);

    public abstract void onConfigChanged();

    public abstract void setFastMode(boolean fast);

    public abstract void onExternalLocation(AmapLocation location);

    public abstract void start();

    public abstract void stop();
}
