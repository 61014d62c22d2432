package app.dralanor;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

import app.device.AppContext;
import app.gnss2.GnssMeasurementsEvent2;
import core.LocationEngine;
import gnss.AgnssSoftRequest;
import gnss.GnssConfig;
import gnss.GnssRequest;
import gnss.SoftResultListener;
import location.ExtendedLocation;
import location3.GnssClockListener;

/**
 * Software GNSS positioning of the gps session: while started (soft mode only) it keeps the last
 * raw measurement epochs, and solve() turns them into a fix through gnss.AgnssSoftRequest, with
 * the last GPS fix as reference and the last network fix as the cached one.
 */
public class LocationProcessor {
    public boolean softEnabled;
    public boolean fastMode;
    public volatile AmapLocation lastFix;
    public volatile ExtendedLocation networkFix;
    public final List<GnssMeasurementsEvent2> epochs = new ArrayList<>();
    public final AgnssSoftRequest solver = new AgnssSoftRequest();
    public final GnssClockListener clockListener = new GnssClockListener() {
        @Override
        public void onGnssClockChanged(List measurements, AmapGnssClock clock) {
            synchronized (epochs) {
                epochs.add(new GnssMeasurementsEvent2(measurements, clock));
                // Fast mode solves from the newest epoch alone.
                int max = fastMode ? 1 : Math.max(1, GnssConfig.epochSize);
                while (epochs.size() > max) {
                    epochs.remove(0);
                }
            }
        }

        @Override
        public void onGnssStatus(int status) {
        }
    };

    public void setSoftEnabled(boolean enabled) {
        softEnabled = enabled;
    }

    public void setFastMode(boolean fast) {
        fastMode = fast;
    }

    public void onExtendedLocation(ExtendedLocation location) {
        networkFix = location;
    }

    /** Every GPS fix that passed the forgery and restrictor checks. */
    public void processLocation(AmapLocation location) {
        lastFix = location;
    }

    public void start() {
        if (softEnabled) {
            LocationEngine.CLOCKS.register(clockListener, AppContext.getLooper());
        }
    }

    public void release() {
        LocationEngine.CLOCKS.unregister(clockListener);
        synchronized (epochs) {
            epochs.clear();
        }
    }

    /** Solves a fix from the kept epochs around reference; listener gets it when one is found. */
    public void solve(AmapLocation reference, SoftResultListener listener) {
        GnssRequest request = new GnssRequest();
        synchronized (epochs) {
            request.epochs = new ArrayList<>(epochs);
        }
        AmapLocation gpsFix = lastFix;
        request.location = reference != null ? reference : (gpsFix != null ? gpsFix : networkFix);
        request.cachedLocation = networkFix;
        request.valid = true;
        request.startTime = AppContext.getClock().now();
        request.callback = listener;
        solver.requestAgnss(request);
    }
}
