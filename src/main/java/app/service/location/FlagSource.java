package app.service.location;

import threading.LooperHandleApi;

/** The device flag source (delegated to by app.service.LocationServiceHolder). */
public interface FlagSource {
    boolean addListener(config.FlagListener listener, LooperHandleApi handler);

    int getFlagCount();

    boolean isCached();

    boolean isEnabled();

    boolean isHidden();

    boolean isLocationDim();

    boolean isLocked();

    boolean isPaused();

    boolean isRunning();

    boolean isStarted();

    boolean isStopped();

    boolean isSupported();

    boolean removeListener(config.FlagListener listener);
}
