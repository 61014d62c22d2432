/*
 * Lazily fetches and caches system services for the whole process using double-checked locking.
 * Each getter reads its volatile field and, only when it is null, takes the class-wide lock,
 * re-checks, and asks the application context of AppContext.getContext() for the service. A null
 * service is not cached, so later calls retry, and each null return is logged under one tag.
 */
package app.signal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import app.device.AppContext;
import log.Log2;

public abstract class SystemServiceHolder {

    /**
     * volatile makes a manager assigned inside the lock visible to threads that read it without
     * locking. The fields are public, so other code can also set or clear them.
     */
    public static volatile android.net.ConnectivityManager connectivityManager;
    public static volatile android.telephony.TelephonyManager telephonyManager;
    public static volatile android.net.wifi.WifiManager wifiManager;
    public static volatile android.location.LocationManager locationManager;
    public static volatile android.os.PowerManager powerManager;
    public static volatile android.content.pm.PackageManager packageManager;
    public static volatile android.hardware.SensorManager sensorManager;

    public static SensorManager getSensorManager() {
        if (sensorManager == null) {
            // All getters share this one lock, so first-time lookups of different services wait on
            // each other; once a field is set, reads never lock.
            synchronized (SystemServiceHolder.class) {
                if (sensorManager == null) {
                    // The service comes from getApplicationContext(), so the cached manager is
                    // tied to the application context rather than to whichever context AppContext
                    // returns.
                    sensorManager = (android.hardware.SensorManager) ((Context) AppContext.getContext()).getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                }
            }
        }
        // Checked outside the lock, so this logs on every call while the service stays null;
        // callers must still handle a null return.
        if (sensorManager == null) {
            Log2.error("SystemServerHelper", "get null sensor manager");
        }
        return sensorManager;
    }

    public static ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            synchronized (SystemServiceHolder.class) {
                if (connectivityManager == null) {
                    connectivityManager = (android.net.ConnectivityManager) ((Context) AppContext.getContext()).getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
        if (connectivityManager == null) {
            Log2.error("SystemServerHelper", "get null connectivity manager");
        }
        return connectivityManager;
    }

    public static TelephonyManager getTelephonyManager() {
        if (telephonyManager == null) {
            synchronized (SystemServiceHolder.class) {
                if (telephonyManager == null) {
                    // The re-check inside the lock stops two threads that both saw null from each
                    // assigning their own instance.
                    telephonyManager = (android.telephony.TelephonyManager) ((Context) AppContext.getContext()).getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                }
            }
        }
        if (telephonyManager == null) {
            Log2.error("SystemServerHelper", "get null phone manager");
        }
        return telephonyManager;
    }

    public static WifiManager getWifiManager() {
        if (wifiManager == null) {
            synchronized (SystemServiceHolder.class) {
                if (wifiManager == null) {
                    wifiManager = (android.net.wifi.WifiManager) ((Context) AppContext.getContext()).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                }
            }
        }
        if (wifiManager == null) {
            Log2.error("SystemServerHelper", "get null wifi manager");
        }
        return wifiManager;
    }

    public static LocationManager getLocationManager() {
        if (locationManager == null) {
            synchronized (SystemServiceHolder.class) {
                if (locationManager == null) {
                    locationManager = (android.location.LocationManager) ((Context) AppContext.getContext()).getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                }
            }
        }
        if (locationManager == null) {
            Log2.error("SystemServerHelper", "get null location manager");
        }
        return locationManager;
    }

    public static PowerManager getPowerManager() {
        if (powerManager == null) {
            synchronized (SystemServiceHolder.class) {
                if (powerManager == null) {
                    powerManager = (android.os.PowerManager) ((Context) AppContext.getContext()).getApplicationContext().getSystemService(Context.POWER_SERVICE);
                }
            }
        }
        if (powerManager == null) {
            Log2.error("SystemServerHelper", "get null power manager");
        }
        return powerManager;
    }

    public static PackageManager getPackageManager2() {
        if (packageManager == null) {
            synchronized (SystemServiceHolder.class) {
                if (packageManager == null) {
                    // Unlike the other getters, this calls getPackageManager() directly instead of
                    // getSystemService.
                    packageManager = ((Context) AppContext.getContext()).getApplicationContext().getPackageManager();
                }
            }
        }
        if (packageManager == null) {
            Log2.error("SystemServerHelper", "get null package manager");
        }
        return packageManager;
    }

}
