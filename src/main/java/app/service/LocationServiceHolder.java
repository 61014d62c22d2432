/*
 * Gives app-wide access to a flag source through one static instance that implements the same
 * interface and forwards each call to the real service. The real object is looked up in the
 * services registry on the first forwarded call, by way of LazySingleton.getValue, createInstance
 * and createService. It is then cached for all later calls.
 */
package app.service;

import app.device.AppContext;
import threading.LooperHandleApi;
import app.service.location.FlagSource;

public class LocationServiceHolder extends LazySingleton implements FlagSource {

    /**
     * Created when the class loads, but no service lookup happens until a flag method is first
     * called.
     */
    public static final LocationServiceHolder INSTANCE = new LocationServiceHolder();

    public static LocationServiceHolder getInstance() {
        return LocationServiceHolder.INSTANCE;
    }

    @Override
    public boolean addListener(config.FlagListener listener,
                               LooperHandleApi handler) {
        return ((FlagSource) getValue()).addListener(listener, handler);
    }

    @Override
    public Object createInstance() {
        return createService();
    }

    /**
     * Public, so a direct call skips the cache and asks the registry again; only the call made
     * from createInstance is cached. If the registry returns null, nothing is cached and the next
     * forwarded call looks it up again.
     */
    public FlagSource createService() {
        return AppContext.getServices().getFlagSource();
    }

    @Override
    public int getFlagCount() {
        return ((FlagSource) getValue()).getFlagCount();
    }

    @Override
    public boolean isCached() {
        return ((FlagSource) getValue()).isCached();
    }

    @Override
    public boolean isEnabled() {
        return ((FlagSource) getValue()).isEnabled();
    }

    @Override
    public boolean isHidden() {
        return ((FlagSource) getValue()).isHidden();
    }

    @Override
    public boolean isLocationDim() {
        return ((FlagSource) getValue()).isLocationDim();
    }

    @Override
    public boolean isLocked() {
        return ((FlagSource) getValue()).isLocked();
    }

    @Override
    public boolean isPaused() {
        return ((FlagSource) getValue()).isPaused();
    }

    @Override
    public boolean isRunning() {
        return ((FlagSource) getValue()).isRunning();
    }

    @Override
    public boolean isStarted() {
        return ((FlagSource) getValue()).isStarted();
    }

    @Override
    public boolean isStopped() {
        return ((FlagSource) getValue()).isStopped();
    }

    @Override
    public boolean isSupported() {
        return ((FlagSource) getValue()).isSupported();
    }

    @Override
    public boolean removeListener(config.FlagListener listener) {
        return ((FlagSource) getValue()).removeListener(listener);
    }
}
