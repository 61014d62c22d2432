package location3;

import dispatch.ListenerContext;

import java.util.List;

/**
 * 位置事件处理器接口
 */
public interface LocationEventHandler {
    /**
     * Add-style calls take a listener with its ListenerContext, while the matching remove and
     * is-active checks take the listener alone.
     */
    boolean onRequestAdded(LocationRequestConfig requestConfig, ListenerContext d2Context);
    
    boolean onRequestUpdated(NmeaListener nmeaListener, ListenerContext d2Context);
    
    boolean onRequestRemoved(LocationRequestHandler requestHandler, ListenerContext d2Context);
    
    boolean onRequestStarted(GnssClockListener clockListener, ListenerContext d2Context);
    
    boolean isRequestActive(LocationRequestHandler requestHandler);
    
    Object[] getActiveRequests();

    void clearRequests();
    
    boolean onSessionAdded(GnssStatusListener statusListener, ListenerContext d2Context);

    boolean isSessionActive(GnssClockListener clockListener);

    boolean isReady();

    List getPendingRequests();

    /**
     * Both values are int, so if they are milliseconds they cannot exceed 2147483647, about 24.8
     * days.
     */
    int computeDelay(int startTimeMs, int timeoutMs);

    boolean canProcess(LocationRequestConfig requestConfig);

    boolean onRequestFinished(LocationRequestConfig requestConfig, ListenerContext d2Context);

    boolean isNmeaActive(NmeaListener nmeaListener);

    void stopAll();

    boolean isRunning();

    boolean removeSession(GnssStatusListener statusListener);

    boolean hasRequest(LocationRequestConfig requestConfig);
}
