/*
 * Notified by LocationClient once start2 finishes initialization, then registered with
 * LocationCallbacks.
 */
package app.location4;

import locator.LocationCallback;

public interface ConnectListener extends LocationCallback {
    void onConnected();
}
