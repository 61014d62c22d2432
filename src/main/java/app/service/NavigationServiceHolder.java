/*
 * Provides a single shared entry point to the location event handler held in the services
 * registry. The static instance implements LocationEventHandler itself, so callers can use it just
 * like the handler. Each method casts the lazily created value from getValue and passes its
 * arguments through unchanged. The handler is obtained on the first call of any method, and the
 * same cached object serves every later query, request callback and session callback.
 */
package app.service;

import app.device.AppContext;
import threading.LooperHandleApi;
import location3.LocationEventHandler;

public class NavigationServiceHolder extends LazySingleton implements LocationEventHandler {

    public static final NavigationServiceHolder INSTANCE = new NavigationServiceHolder();

    public static NavigationServiceHolder getInstance() {
        return NavigationServiceHolder.INSTANCE;
    }

    @Override
    public Object createInstance() {
        return createService();
    }

    /**
     * The result is not checked here. A null from the registry is not cached, so the lookup
     * repeats on the next call, and the delegating call on the null value throws
     * NullPointerException.
     */
    public LocationEventHandler createService() {
        return AppContext.getServices().getLocationEventHandler();
    }

    @Override
    public int computeDelay(int first,
                            int second) {
        // Both arguments go to the handler as given, and its return value comes back unchanged;
        // this holder does no range checks.
        return ((LocationEventHandler) getValue()).computeDelay(first, second);
    }

    @Override
    public Object[] getActiveRequests() {
        return ((LocationEventHandler) getValue()).getActiveRequests();
    }

    @Override
    public java.util.List getPendingRequests() {
        return ((LocationEventHandler) getValue()).getPendingRequests();
    }

    @Override
    public boolean canProcess(location3.LocationRequestConfig config) {
        return ((LocationEventHandler) getValue()).canProcess(config);
    }

    @Override
    public void clearRequests() {
        ((LocationEventHandler) getValue()).clearRequests();
    }

    @Override
    public boolean hasRequest(location3.LocationRequestConfig config) {
        return ((LocationEventHandler) getValue()).hasRequest(config);
    }

    @Override
    public boolean isNmeaActive(location3.NmeaListener listener) {
        return ((LocationEventHandler) getValue()).isNmeaActive(listener);
    }

    @Override
    public boolean isReady() {
        return ((LocationEventHandler) getValue()).isReady();
    }

    @Override
    public boolean isRequestActive(location3.LocationRequestHandler requestHandler) {
        return ((LocationEventHandler) getValue()).isRequestActive(requestHandler);
    }

    @Override
    public boolean isRunning() {
        return ((LocationEventHandler) getValue()).isRunning();
    }

    @Override
    public boolean isSessionActive(location3.GnssClockListener listener) {
        return ((LocationEventHandler) getValue()).isSessionActive(listener);
    }

    /**
     * The LooperHandleApi argument is passed on untouched alongside the config. This holder
     * supplies no handler of its own and keeps no record of what was added, so removal and status
     * queries rely entirely on the cached handler's state.
     */
    @Override
    public boolean onRequestAdded(location3.LocationRequestConfig config,
                                  LooperHandleApi handler) {
        return ((LocationEventHandler) getValue()).onRequestAdded(config, handler);
    }

    @Override
    public boolean onRequestFinished(location3.LocationRequestConfig config,
                                     LooperHandleApi handler) {
        return ((LocationEventHandler) getValue()).onRequestFinished(config, handler);
    }

    @Override
    public boolean onRequestRemoved(location3.LocationRequestHandler requestHandler,
                                    LooperHandleApi handler) {
        return ((LocationEventHandler) getValue()).onRequestRemoved(requestHandler, handler);
    }

    @Override
    public boolean onRequestStarted(location3.GnssClockListener listener,
                                    LooperHandleApi handler) {
        return ((LocationEventHandler) getValue()).onRequestStarted(listener, handler);
    }

    @Override
    public boolean onRequestUpdated(location3.NmeaListener listener,
                                    LooperHandleApi handler) {
        return ((LocationEventHandler) getValue()).onRequestUpdated(listener, handler);
    }

    @Override
    public boolean onSessionAdded(location3.GnssStatusListener listener,
                                  LooperHandleApi handler) {
        return ((LocationEventHandler) getValue()).onSessionAdded(listener, handler);
    }

    @Override
    public boolean removeSession(location3.GnssStatusListener listener) {
        return ((LocationEventHandler) getValue()).removeSession(listener);
    }

    /**
     * Like clearRequests, this void call forces the handler lookup if it has not happened yet. So
     * calling it first still creates and caches the handler.
     */
    @Override
    public void stopAll() {
        ((LocationEventHandler) getValue()).stopAll();
    }
}
