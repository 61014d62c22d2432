/*
 * Interface through which callers register and unregister location request configs, NMEA
 * listeners, request handlers, and GNSS clock and status listeners, and ask whether each one is
 * active. It also exposes readiness, running state, pending and active request collections, and
 * bulk clear and stop operations. It declares no order between these calls; implementers define
 * that.
 */
package location3;

import threading.LooperHandleApi;

import java.util.List;

/**
 * 位置事件处理器接口
 */
public interface LocationEventHandler {
    /**
     * Add-style calls take a listener with its LooperHandleApi, while the matching remove and
     * is-active checks take the listener alone.
     */
    boolean onRequestAdded(LocationRequestConfig requestConfig, LooperHandleApi d2Context);
    
    boolean onRequestUpdated(NmeaListener nmeaListener, LooperHandleApi d2Context);
    
    boolean onRequestRemoved(LocationRequestHandler requestHandler, LooperHandleApi d2Context);
    
    boolean onRequestStarted(GnssClockListener clockListener, LooperHandleApi d2Context);
    
    boolean isRequestActive(LocationRequestHandler requestHandler);
    
    Object[] getActiveRequests();

    void clearRequests();
    
    boolean onSessionAdded(GnssStatusListener statusListener, LooperHandleApi d2Context);

    boolean isSessionActive(GnssClockListener clockListener);

    boolean isReady();

    List getPendingRequests();

    /**
     * Both arguments and the result are ints, so any millisecond values passed must fit in int
     * range.
     */
    int computeDelay(int startTimeMs, int timeoutMs);

    boolean canProcess(LocationRequestConfig requestConfig);

    boolean onRequestFinished(LocationRequestConfig requestConfig, LooperHandleApi d2Context);

    boolean isNmeaActive(NmeaListener nmeaListener);

    void stopAll();

    boolean isRunning();

    boolean removeSession(GnssStatusListener statusListener);

    boolean hasRequest(LocationRequestConfig requestConfig);
}
