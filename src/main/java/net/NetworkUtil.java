package net;

import android.net.ConnectivityManager;

public abstract class NetworkUtil {
    public static boolean isNetworkMetered(ConnectivityManager connectivityManager) {
        // Reports on the currently active network only; a null manager throws.
        return connectivityManager.isActiveNetworkMetered();
    }
}
