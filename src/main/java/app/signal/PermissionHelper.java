/*
 * Checks a runtime permission against AppContext's context, where 0 means granted. Any exception
 * is logged and treated as not granted.
 */
package app.signal;

import android.content.Context;

import app.device.AppContext;
import log.Log2;

public abstract class PermissionHelper {
    public static boolean hasPermission(String permission) {
        try {
            return ((Context) AppContext.getContext()).checkSelfPermission(permission) == 0;
        } catch (Exception e) {
            Log2.warnWithThrowable("permission", e);
            return false;
        }
    }
}
