package callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import locator.LocationCallback;

/** The client's callbacks that have connected, kept for the SDK's components to reach. */
public abstract class LocationCallbacks {
    public static final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(LocationCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static LocationCallback getInstance() {
        return callbacks.isEmpty() ? null : callbacks.get(0);
    }

    public static LocationCallback getListener() {
        return getInstance();
    }

    public static void unregister(LocationCallback callback) {
        callbacks.remove(callback);
    }
}
