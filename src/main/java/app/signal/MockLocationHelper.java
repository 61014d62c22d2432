/*
 * Reports whether a Location came from a mock provider by calling isFromMockProvider reflectively.
 * Null input or any reflection failure yields false.
 */
package app.signal;

import android.location.Location;

import java.lang.reflect.Method;

import log.Log2;

public abstract class MockLocationHelper {

    public static Method isMockLocationMethod;

    public static boolean isMockLocation(Location location) {
        if (location == null) {
            return false;
        }
        try {
            // Cached in a static field after the first lookup; unsynchronized, so racing threads
            // may each repeat the lookup.
            if (isMockLocationMethod == null) {
                isMockLocationMethod = Location.class.getMethod("isFromMockProvider");
            }
            if (isMockLocationMethod != null) {
                return (boolean) isMockLocationMethod.invoke(location);
            }
        } catch (Exception e) {
            Log2.logError(e);
        }
        return false;
    }
}
