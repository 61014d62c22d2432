/*
 * Keeps one process-wide scene processor and forwards location and control calls to it, ignoring
 * them when none exists. start replaces any existing processor with one chosen and configured from
 * the "inout" cloud settings, then initializes it. destroy releases the processor and drops it.
 */
package app.location7;

import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

import app.cloud.BasicCloudConfig;
import threading.LooperHandleApi;

public class IodManager {
    public static volatile IodManager instance;
    public static Object lock = new Object();
    public IodListener processor;

    /**
     * Double-checked locking on a volatile field creates the instance only once.
     */
    public static IodManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IodManager();
                }
            }
        }
        return instance;
    }

    public void start(LooperHandleApi context, boolean useNewAlgo) {
        // With useNewAlgo false, the current processor, if any, is left running.
        if (!useNewAlgo) {
            return;
        }
        // The previous processor is destroyed first, so its registrations are released before a
        // new one starts.
        destroy();
        // Missing keys fall back to an interval of 2000 ms, filter_ins true and rgm false. The
        // "rgm" value becomes the useCache flag that decides whether a raw-measurement tracker is
        // created.
        JSONObject config = BasicCloudConfig.get().getJsonOr("inout", new JSONObject());
        boolean iod = config.optBoolean("iod", false);
        int interval = config.optInt("interval", 2000);
        boolean rgm = config.optBoolean("rgm", false);
        boolean filterIns = config.optBoolean("filter_ins", true);
        String osdScene = config.optString("osd_scene", "");
        if (iod) {
            processor = new IodLocationProcessor(interval, rgm, filterIns, osdScene);
        } else {
            processor = new IodDiscerner(interval, rgm, filterIns, osdScene);
        }
        processor.init(context);
    }

    public void onLocation(AmapLocation loc) {
        if (processor != null) {
            // The isLast argument is always true.
            processor.onLocation(loc, true);
        }
    }

    public void onNetworkLocation(AmapLocation loc) {
        if (processor != null) {
            processor.onNetworkLocation(loc);
        }
    }

    public void destroy() {
        if (processor != null) {
            processor.destroy();
            processor = null;
        }
    }

    public void stop() {
        if (processor != null) {
            processor.stop();
        }
    }

    public void setAidEnabled(boolean enable) {
        if (processor != null) {
            processor.setAidEnabled(enable);
        }
    }

    public void onGpsLocation(AmapLocation loc) {
        if (processor != null) {
            processor.onGpsLocation(loc);
        }
    }

    public interface IodListener {
        void init(LooperHandleApi config);

        void onLocation(AmapLocation loc, boolean isLast);

        void onNetworkLocation(AmapLocation loc);

        void onGpsLocation(AmapLocation loc);

        void setAidEnabled(boolean enabled);

        void stop();

        void destroy();
    }
}
