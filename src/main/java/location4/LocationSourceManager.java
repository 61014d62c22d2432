package location4;

import com.amap.location.support.bean.location.AmapLocation;

import app.device.AppContext;
import app.dralanor.LocationProcessor;
import gnss.SoftResultListener;
import location3.LocationRequestConfig;
import threading.LooperHandleApi;
import threading.TaskHandler;

/**
 * The software source of the gps session (soft mode): once the system GPS has been silent for the soft
 * timeout, it solves a software fix every second from the raw measurements (LocationProcessor)
 * around the last accepted fix and relays it, until stopSoftGnss (a system fix came back).
 */
public class LocationSourceManager {
    public static final long SOFT_INTERVAL_MS = 1000;
    public final LocationProcessor processor;
    public final LocationRequestConfig relay;
    public final TaskHandler handler;
    public volatile boolean running;
    public volatile boolean softRunning;
    public volatile AmapLocation lastLocation;

    public final SoftResultListener softListener = new SoftResultListener() {
        @Override
        public void onResult(int type, AmapLocation location) {
            if (softRunning && location != null) {
                relay.onLocationChanged(location);
            }
        }
    };

    public final Runnable softTask = new Runnable() {
        @Override
        public void run() {
            if (!softRunning) {
                return;
            }
            processor.solve(lastLocation, softListener);
            handler.postDelayed(this, SOFT_INTERVAL_MS);
        }
    };

    public LocationSourceManager(LocationProcessor processor, LocationRequestConfig relay, LooperHandleApi looper) {
        this.processor = processor;
        this.relay = relay;
        this.handler = AppContext.getHandlerFactory().createMessageSender(looper, null);
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        stopSoftGnss();
    }

    public void onSoftTimeout() {
        if (running && !softRunning && processor.softEnabled) {
            softRunning = true;
            handler.post(softTask);
        }
    }

    public void stopSoftGnss() {
        softRunning = false;
        handler.removeCallbacks(softTask);
    }

    /** An accepted system fix: the reference of the next software fixes. */
    public void onLocation(AmapLocation location) {
        lastLocation = location;
    }
}
