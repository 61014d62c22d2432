package event;

import location.ExtendedLocation;
import scan.CellScanResult;

/**
 * A network-location request and its receiver: fixes of one source type (1 engine, 2 heartbeat,
 * 8 restrictor, 16 cell, 32 Wi-Fi, 256 indoor) with the scan they came from. The request members are
 * read by the scheduler that serves the registered callbacks.
 */
public abstract class LocationEventListener {
    public final int type;
    public int requestInterval = 2000;
    public int requestTimeout = 20000;
    public int fastestInterval;
    public int taskStart;
    public int taskInterval;
    public int sensorFlags;
    public boolean forced;
    public boolean ageMode;
    public long lastTime;

    public LocationEventListener(int type) {
        this.type = type;
    }

    public abstract void onEvent(ExtendedLocation extendedLocation, CellScanResult cellScanResult);

    public int getRequestInterval() { return requestInterval; }

    public void setInterval(int interval) { requestInterval = interval; }

    public int getRequestTimeout() { return requestTimeout; }

    public void setTimeoutMillis(int timeout) { requestTimeout = timeout; }

    public int getFastestInterval() { return fastestInterval; }

    /** A forced request is served at its own interval, below the scheduler's indoor floor. */
    public boolean isFpsRequest() { return forced; }

    public void setForced(boolean forced) { this.forced = forced; }

    public long getLastTime() { return lastTime; }

    public void setLastTime(long time) { lastTime = time; }

    public int getTaskStart() { return taskStart; }

    public int getTaskInterval() { return taskInterval; }

    public int getSensorFlags() { return sensorFlags; }

    public boolean isAgeMode() { return ageMode; }
}
