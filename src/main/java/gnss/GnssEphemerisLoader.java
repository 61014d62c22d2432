/*
 * Keeps the navigation file loaded into the GNSS engine as updates arrive. register() subscribes
 * one listener with EphemerisManager on the given looper source, and unregister() removes it and
 * clears status; the registered flag makes both idempotent. status holds whatever loadNavFile
 * returns, and isReady() treats only 1 as loaded.
 */
package gnss;

import app.ephemeris.EphemerisListener;
import app.ephemeris.EphemerisManager;

import location.util.LocationFormatter;
import log.Log2;

import threading.LooperHandleApi;
import app.device.AppContext;

public class GnssEphemerisLoader {
    public LooperHandleApi ephemerisSource;
    public final int statusIdle = 0;
    public final int statusReady = 1;
    public int status = 0;
    public boolean registered;
    public String filePath;
    public EphemerisListener listener;

    public GnssEphemerisLoader(LooperHandleApi contextProvider) {
        this.listener = new EphemerisListener() {
            @Override
            public void onEphemerisUpdated(String newPath, String oldPath) {
                if (LocationFormatter.isEmpty(newPath)) {
                    return;
                }
                // Reload only when the file changed or the last load did not succeed
                if (!newPath.equals(GnssEphemerisLoader.this.filePath) || !GnssEphemerisLoader.this.isReady()) {
                    try {
                        // The previous path, not newPath, is what GnssConfig.ephemerisPath
                        // receives and what fix uploads report.
                        GnssConfig.ephemerisPath = oldPath;
                        GnssEphemerisLoader.this.status = AppContext.getGnssEngine().loadNavFile(newPath);
                    } catch (Throwable e) {
                        // A thrown load resets status to 0, so the same path is retried on the
                        // next update because isReady() is false.
                        GnssEphemerisLoader.this.status = GnssEphemerisLoader.this.statusIdle;
                        Log2.info("gnssalgo", " Ephemeris load failed:" + newPath + ", " + e);
                    }
                }
                // filePath advances even after a failed load; the ready check above is what still
                // forces a retry.
                GnssEphemerisLoader.this.filePath = newPath;
                Log2.info("gnssalgo", " Ephemeris filePath:" + newPath + ", " + oldPath + ", rtkNavOk :" + GnssEphemerisLoader.this.status);
            }
        };
        this.ephemerisSource = contextProvider;
    }

    public void register() {
        if (this.registered) {
            return;
        }
        EphemerisManager.getInstance().register(this.listener, this.ephemerisSource);
        this.registered = true;
    }

    public void unregister() {
        if (!this.registered) {
            return;
        }
        EphemerisManager.getInstance().unregister(this.listener);
        // filePath is kept, but the cleared status forces a reload on the next update after
        // re-registering.
        this.status = 0;
        this.registered = false;
    }

    public boolean isReady() {
        return this.status == 1;
    }
}
