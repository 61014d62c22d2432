/*
 * Runs one LocationEngine and passes its callbacks on to a main listener and a sub listener,
 * depending on the mainRequested and subRequested flags. The inner locationListener drops invalid
 * locations, informs IodManager and GpsState, dispatches the location, then ranks gps, network and
 * indoor fixes for a statistics task that repeats every five seconds while running.
 * requestFromMain and removeFromMain set flags and background mode on the caller's thread.
 * requestLocation posts the actual engine start or stop to the handler, which also runs the status
 * and timeout tasks.
 */
package locator;

import com.amap.location.support.bean.location.AmapLocation;
import core.LocationEngine;
import gps.GpsState;
import location3.LocationRequestConfig;
import log.Log2;
import location.ExtendedLocation;
import app.motion2.SensorProxy;
import org.json.JSONObject;
import app.device.AppContext;
import threading.LooperHandleApi;
import threading.TaskHandler;
import satellite.SatelliteListener;
import sensor.ServiceCallback;
import stats.Metrics;
import app.location7.IodManager;
import app.location7.JumpDetector;
import app.location7.LocationConfig;

public class OutdoorLocator {
    /**
     * Together with lastLocTime and lastAccuracy, holds the last request applied on the handler;
     * requestLocation skips a request equal to all three, so the initial 0/0/0 makes a stop before
     * any start a no-op.
     */
    private int lastType = 0;
    /**
     * True between a start and a stop applied by requestLocation; statusTask stops rescheduling
     * itself once this is false.
     */
    private boolean running = false;
    /**
     * Highest rank from evaluateType since the last statusTask run, -1 when none; reset on every
     * status run and every engine start.
     */
    private int bestType = -1;
    private boolean mainRequested = false;
    private boolean subRequested = false;
    private LocationEngine engine;
    private boolean started = true;
    
    private LocationRequestConfig subListener;

    private long lastLocTime;
    private float lastAccuracy;
    
    private volatile LocationCallback callback;
    
    private long minTime;
    private float minDistance;
    private boolean delayedStart;
    
    /**
     * Receives every engine callback, since the constructor passes it to LocationEngine.
     */
    private LocationCallbackBase locationListener = new LocationCallbackBase() {

        @Override
        public void onLocationChanged(AmapLocation loc) {
            // Invalid locations return before IodManager, GpsState, listeners or statistics see
            // them.
            if(!AmapLocation.isLocationCorrect(loc)){
                Log2.warn("locprovider", "outdoor loc is null");
                return;
            }
            IodManager.getInstance().onNetworkLocation(loc);

            trackLocation(loc);
            
            dispatchLocation(loc);
            
            // Other providers are still dispatched above, but only these three are ranked, fed to
            // JumpDetector and re-arm the timeout.
            if("gps".equals(loc.getProvider()) ||
               "network".equals(loc.getProvider()) ||
               "indoor".equals(loc.getProvider())){
                
                OutdoorLocator.this.evaluateType(loc);
                JumpDetector.getInstance().onLocation(loc);
                
                // Each qualifying fix pushes the 20 s timeout back: a fix at 0 s and another at 15
                // s move the "loc-timeout" report from 20 s to 35 s.
                if(isDelayedStart()){
                    getHandler().removeCallbacks(getTimeoutTask());
                    getHandler().postDelayed(getTimeoutTask(), 20 * 1000);
                }
            }            
        }

        @Override
        public void onProviderDisabled(String provider) {
            dispatchProviderDisabled(provider);
            Metrics.record(110146,
                    ("provider disable:" + provider).getBytes());
        }

        @Override
        public void onProviderEnabled(String provider) {
            dispatchProviderEnabled(provider);
            Metrics.record(110145,
                    ("provider enable:" + provider).getBytes());
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            dispatchStatusChanged(provider, status);
        }

        @Override
        public void onSubLocationReport(AmapLocation location) {
            // Sub reports go only to the outer listener, and only while the main request is
            // active.
            if(mainRequested){
                getOuterListener().onSubLocationReport(location);
            }
            
        }
    };
    private LocationRequestConfig outerListener;
    private TaskHandler handler;
    
    /**
     * Reports "loc-timeout" through the inner listener, so it reaches whichever of the main and
     * sub listeners are active; any Throwable is logged so the handler thread keeps running.
     */
    private Runnable timeoutTask = new Runnable() {
        
        @Override
        public void run() {
            try{
                getLocationListener().onStatusChanged("loc-timeout",0);
            }catch(Throwable e){
                Log2.logError(e);
            }            
        }
    };

    private static volatile OutdoorLocator instance;
    
    /**
     * The handler is created before anything else because the delayedStart branch posts to it;
     * with delayed start, IodManager is started one second later on that handler.
     */
    public OutdoorLocator(LocationRequestConfig listener, boolean delayedStart, final LooperHandleApi context){
        handler = AppContext.getHandlerFactory().createMessageSender(context, null);
        this.delayedStart = delayedStart;
        this.outerListener = listener;
        
        JSONObject config = LocationConfig.getConfig();
        engine = new LocationEngine(delayedStart, locationListener, config, context);
        
        SensorProxy.getInstance().initSensors();
        
        if(delayedStart){
            handler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    IodManager.getInstance().start(context, delayedStart);
                }
            }, 1000);
        }
        
    }

    /**
     * Synchronized with removeFromMain so the flag and background-mode changes stay consistent,
     * but the engine start itself happens later on the handler via requestLocation.
     */
    public synchronized void requestFromMain(int type, long minTime, float minDistance, boolean loadAgps, boolean autoIndoor) {
        
        mainRequested = true;        
        engine.setBackgroundMode(false);        
        requestLocation(type, minTime, minDistance, autoIndoor);
        
        if(loadAgps){
            // Mode 2 is posted only when loadAgps is set; removeFromMain always posts mode 0.
            SensorProxy.getInstance().postMode(2);
        }
        
        Log2.info("locprovider", "requestFromMain:"+mainRequested + "," +subRequested);
    }

    public void setLocationFilter(SatelliteListener filter){
        engine.setSatelliteListener(filter);
    }
    
    
    public void setCallback(LocationCallback cb){
        callback = cb;
    }
    
    public void registerListener(ServiceCallback cb){
    	SensorProxy.getInstance().setListener(cb);
    }

    public synchronized void removeFromMain() {
        
        mainRequested = false;
        
        // While a sub request is still active, the engine drops to background mode and is
        // re-requested from the stored requestType, minTime and minDistance fields instead of
        // being stopped.
        if(subRequested){
            engine.setBackgroundMode(true);
            requestLocation(requestType, minTime, minDistance, false);
        }else{
            stopRequest();
        }
        
        SensorProxy.getInstance().postMode(0);
        
        Log2.info("locprovider", "removeFromMain:"+mainRequested + "," +subRequested);
        
    }    

    private int requestType = 0;

    // Every five seconds, reports the best location source seen since the previous report.
    private Runnable statusTask = new Runnable() {
        
        @Override
        public void run() {
            // Returning without reposting ends the five-second chain once the engine is stopped.
            if(running == false){
                return ;
            }
            
            // Each rank that evaluateType can produce, plus -1 for an interval with no ranked fix,
            // maps to its own counter.
            switch (bestType) {
            case -1:
                Metrics.count(100109);
                break;
            case 0:
                Metrics.count(100112);
                break;
            case 1:
                Metrics.count(100106);
                break;
            case 2:
                Metrics.count(100107);
                break;
            case 3:
                Metrics.count(100108);
                break;
            case 4:
                Metrics.count(100105);
                break;
            case 5:
                Metrics.count(100104);
                break;                
            case Integer.MAX_VALUE:
                Metrics.count(100111);                
                break;
            }
            
            // Counted for an interval where GPS is enabled but no gps fix (rank 5) arrived.
            if(AppContext.getDeviceState().getGpsStatus().isEnabled() && getBestType() != 5){
                Metrics.count(100214);
            }
            // Cleared so the next interval counts only its own locations.
            bestType = -1;
            
            getHandler().postDelayed(this, 5 * 1000);
        }
    };

    // Ranks the source of a location; a higher value is a better source.
    private void evaluateType(AmapLocation l) {
        
        if(bestType == Integer.MAX_VALUE){
            return ;
        }
        
        String provider = l.getProvider();
        int locType = 0;
   
        if("indoor".equals(provider)){
            locType = Integer.MAX_VALUE;
        }else if("gps".equals(provider)){
            locType = 5;
        } else if(l instanceof ExtendedLocation) {
            int type = ((ExtendedLocation)l).getInfoType();
            // Info types 1 to 4 map to ranks 4, 1, 2 and 3; any other value keeps rank 0, as does
            // an unknown provider.
            switch (type) {
            case 1:
                locType = 4;
                break;
            case 2:
                locType = 1;
                break;
            case 3:
                locType = 2;
                break;
            case 4:
                locType = 3;
                break;
            }

        } else {
            Log2.warn("locprovider", "unknow provider " + provider);
        }

        // Only raises the value, so bestType is the best rank within the current interval.
        if(bestType < locType){
            bestType = locType;
        }
    }
    
    private void requestLocation(final int type, final long time, final float accuracy, final boolean autoIndoor){
    	
        // Checked on the caller's thread so a bad type throws before anything is posted; the
        // allowed values are 0 to 7, except 4.
        if(type < 0 || type > 7){
            throw new IllegalArgumentException("wrong location type:" + type);
        }
        
        if(type == 4){
            throw new IllegalArgumentException("type indoor is not used alone");
        }
        
        // Engine start/stop, running, bestType and the last-request fields are all changed on the
        // handler thread.
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // A repeat of the applied request is dropped: starting with (1, 1000, 0f) twice
                // starts the engine once and schedules statusTask once.
                if(type == getLastType() && time==getLastTime() && accuracy==getLastAccuracy()){
                    return;
                }
                
                // Type 0 means stop; clearing running lets the pending statusTask end its chain.
                if(type == 0){
                    running = false;
                    if(getEngine() != null)
                        getEngine().stop();
                }else{
                    running = true;
                    
                    // Removing any pending statusTask first keeps two five-second chains from
                    // running at once after a restart.
                    bestType = -1;
                    getHandler().removeCallbacks(getStatusTask());
                    getHandler().postDelayed(getStatusTask(), 5 * 1000);
                    
                    if(getEngine() != null)
                        getEngine().start(type, time);
                }
                // Stored after the engine call, so a later identical request is treated as a
                // duplicate.
                setLastType(type);
                setLastTime(time);
                setLastAccuracy(accuracy);
            }
        });
    }

    private void trackLocation(AmapLocation loc) {
        
        GpsState.markLocationReceived();
        
    }

    /**
     * When allowed, enables engine assistance and counts one counter, plus a second chosen by
     * Wi-Fi state: enabled, otherwise scan available, otherwise neither. When not allowed, counts
     * a single different counter.
     */
    public void reportState(boolean allowed) {
        int accState = 0;
        if (allowed) {
            engine.enableAssist();
            Metrics.count(100757);
            if (AppContext.getDeviceState().getWifiStatus().isEnabled()) {
                accState = 100759;
            } else if (AppContext.getDeviceState().getWifiStatus().isScanAvailable()) {
                accState = 100760;
            } else {
                accState = 100761;
            }
        } else {
            accState = 100758;
        }
        Metrics.count(accState);
    }
    
    public void setIndoorEnabled(boolean enabled) {
        engine.setIndoorEnabled(enabled);
    }

    /**
     * Sends the location to each active listener, then counts gps fixes with subtype 0: the main
     * request takes precedence over the sub request, full-time mode picks the counter, and an
     * indoor state adds a second count.
     */
    private void dispatchLocation(AmapLocation loc) {
        
        if(mainRequested){
            outerListener.onLocationChanged(loc);
        }
        
        if(subRequested){
            if(subListener != null){
                subListener.onLocationChanged(loc);
            }
        }
        
        if(loc != null && "gps".equals(loc.getProvider()) && loc.getSubType()==0){
            if(mainRequested){
                Metrics.count(GpsState.isFullTime() ? 102214 : 102209);
                
                if(GpsState.isIndoor()){
                    Metrics.count(GpsState.isFullTime() ? 102314 : 102309);
                }
                
            }else if(subRequested){
                
                Metrics.count(GpsState.isFullTime() ? 102216 : 102217);
                if(GpsState.isIndoor()){
                    Metrics.count(GpsState.isFullTime() ? 102316 : 102317);
                }
                
            }
        }
    }

    /**
     * Provider, enable and status events use the same gating as locations: the outer listener when
     * main is requested, and subListener when sub is requested and subListener is not null.
     */
    private void dispatchProviderDisabled(String provider) {
        if(mainRequested){
            outerListener.onProviderDisabled(provider);
        }
        
        if(subRequested){
            if(subListener != null){
                subListener.onProviderDisabled(provider);
            }
        }
        
    }

    private void dispatchProviderEnabled(String provider) {
        if(mainRequested){
            outerListener.onProviderEnabled(provider);
        }
        
        if(subRequested){
            if(subListener != null){
                subListener.onProviderEnabled(provider);
            }
        }
        
    }

    private void dispatchStatusChanged(String provider, int status) {
        if(mainRequested){
            outerListener.onStatusChanged(provider, status);
        }
        
        if(subRequested){
            if(subListener != null){
                subListener.onStatusChanged(provider, status);
            }
        }
    }
    
    /**
     * removeCallbacksAndMessages(null) is called on the handler before the stop request is posted,
     * so the stop is queued after that call; the posted stop is still skipped if the last applied
     * type was already 0.
     */
    private void stopRequest() {
        handler.removeCallbacksAndMessages(null);
        requestLocation(0, 0, 0, false);
        IodManager.getInstance().stop();
    }



    private TaskHandler getHandler() {
        return handler;
    }



    private LocationEngine getEngine() {
        return engine;
    }



    private Runnable getStatusTask() {
        return statusTask;
    }



    private int getLastType() {
        return lastType;
    }



    private void setLastType(int type) {
        this.lastType = type;
    }



    private long getLastTime() {
        return lastLocTime;
    }



    private void setLastTime(long time) {
        this.lastLocTime = time;
    }



    private float getLastAccuracy() {
        return lastAccuracy;
    }



    private void setLastAccuracy(float accuracy) {
        this.lastAccuracy = accuracy;
    }



    private int getBestType() {
        return bestType;
    }



    private boolean isDelayedStart() {
        return delayedStart;
    }

    private Runnable getTimeoutTask() {
        return timeoutTask;
    }

    private LocationCallbackBase getLocationListener() {
        return locationListener;
    }

    private LocationRequestConfig getOuterListener() {
        return outerListener;
    }

    /**
     * Replaces the static volatile instance, so the write is visible to other threads.
     */
    public static void setInstance(OutdoorLocator loc) {
        instance = loc;
    }
    

}
