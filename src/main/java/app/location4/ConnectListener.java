package app.location4;

import callback.LocationCallback;

/**
 * Notified on the "alocmain" thread once initialization completes.
 */
public interface ConnectListener extends LocationCallback {
    void onConnected();
}
