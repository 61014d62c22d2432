package core;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.net.HttpClient;
import app.service.LocationServiceHolder;
import app.service.location.FlagSource;
import config.FlagListener;
import keyvalue.PreferencesFactory;
import log.Log2;
import log.Logger;
import platform.status.PlatformStatusProvider;
import storage.DbHelperProvider;
import threading.LooperFactoryApi;
import threading.LooperHandleApi;

/**
 * The SDK's runtime: the components app.init.AppInitializer registers at start-up (context, looper,
 * factories, HTTP transport, clock) and the device state read from the host's system services.
 * app.device.AppContext extends it, so the same members are reached through either name.
 */
public abstract class Registry {
    public static boolean debug;
    /** The host's last scene was a stop reason (see LocationClient.setLocationScene). */
    public static volatile boolean driving;
    public static volatile Context appContext;
    public static volatile LooperFactoryApi looperFactory;
    public static volatile LooperHandleApi looperHandle;
    public static volatile PlatformStatusProvider clock = new PlatformStatusProvider();
    public static volatile PreferencesFactory prefsFactory;
    public static volatile DbHelperProvider dbFactory;
    public static volatile HttpClient httpClient;
    public static volatile Object configFactory, telephonyFactory, sigManager, loggingUnwrapListener;
    public static String filesDir, externalFilesDir;
    public static final LooperController looperController = new LooperController();
    public static final DeviceState deviceState = new DeviceState();

    public static void setContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setLooperFactory(LooperFactoryApi factory) {
        looperFactory = factory;
    }

    public static LooperFactoryApi getHandlerFactory() {
        return looperFactory;
    }

    /** The app's files and external files directories: the SDK's root and cache directories (location.util.FileUtils). */
    public static void setDirectories(String files, String external) {
        filesDir = files;
        externalFilesDir = external;
        location.util.FileUtils.setRootDir(files);
        location.util.FileUtils.setCacheDir(external);
    }

    public static void setPlatformStatusProvider(PlatformStatusProvider provider) {
        clock = provider;
    }

    public static PlatformStatusProvider getClock() {
        return clock;
    }

    public static void setConfigFactory(Object factory) {
        configFactory = factory;
    }

    public static void setPrefsStoreFactory(PreferencesFactory factory) {
        prefsFactory = factory;
    }

    public static PreferencesFactory getPrefsManager() {
        return prefsFactory;
    }

    public static void setDbHelperFactory(DbHelperProvider factory) {
        dbFactory = factory;
    }

    public static DbHelperProvider getDatabaseFactory() {
        return dbFactory;
    }

    public static void setTelephonyComponentFactory(Object factory) {
        telephonyFactory = factory;
    }

    public static void setSigManager(Object manager) {
        sigManager = manager;
    }

    public static void setDebugLogger(Logger logger) {
        Log2.setLogger(logger);
    }

    public static void setLooperHandle(LooperHandleApi handle) {
        looperHandle = handle;
    }

    /** The looper the SDK's own work and callbacks run on ("alocmain"). */
    public static LooperHandleApi getLooper() {
        return looperHandle;
    }

    public static LooperController getLooperController() {
        return looperController;
    }

    public static LooperController get() {
        return looperController;
    }

    public static void setLoggingUnwrapListener(Object listener) {
        loggingUnwrapListener = listener;
    }

    /** The caller's HTTP transport, behind bridge.CachedNetworkProxy. */
    public static void setCachedNetworkProxy(HttpClient client) {
        httpClient = client;
    }

    public static HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * The network-location scheduler that serves the SDK sessions' requests (event.LocationEventListener:
     * request(callback, immediate, looper), remove(callback)). app.init.AppInitializer sets and starts it;
     * until then one that is not started only keeps the requests.
     */
    public static volatile app.location2.NlpScheduler requestManager;

    public static synchronized app.location2.NlpScheduler getRequestManager() {
        if (requestManager == null) {
            requestManager = new app.location2.NlpScheduler(new app.location2.NlConfig());
        }
        return requestManager;
    }

    public static final sensor.SensorService sensorService = new sensor.SensorService();

    public static sensor.SensorService getSensorService() {
        return sensorService;
    }

    public static final app.engine.IodEngine iodEngine = new app.engine.IodEngine();

    public static app.engine.IodEngine getIodEngine() {
        return iodEngine;
    }

    /** Copies the asset file or folder name to path; false when it is missing or cannot be written. */
    public static boolean copyAsset(String name, String path) {
        try {
            android.content.res.AssetManager assets = appContext.getAssets();
            String[] children = assets.list(name);
            if (children != null && children.length > 0) {
                new java.io.File(path).mkdirs();
                for (String child : children) {
                    if (!copyAsset(name + "/" + child, path + "/" + child)) {
                        return false;
                    }
                }
                return true;
            }
            try (java.io.InputStream in = assets.open(name); java.io.OutputStream out = new java.io.FileOutputStream(path)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            Log2.logError(e);
            return false;
        }
    }

    public static final app.engine.GnssEngine gnssEngine = new app.engine.GnssEngine();

    public static app.engine.GnssEngine getGnssEngine() {
        return gnssEngine;
    }

    public static ServiceRegistry getServices() {
        return ServiceRegistry.INSTANCE;
    }

    public static DeviceState getDeviceState() {
        return deviceState;
    }

    public static DeviceState getEnvironment() {
        return deviceState;
    }

    public static DeviceState getDeviceInfo() {
        return deviceState;
    }

    public static DeviceState getSettings() {
        return deviceState;
    }

    public static DeviceState getLocationManager() {
        return deviceState;
    }

    public static DeviceState getGnssManager() {
        return deviceState;
    }

    /** Holds the looper the SDK's components are attached to. */
    public static class LooperController {
        public volatile LooperHandleApi attached;

        public void attach(LooperHandleApi handle) {
            attached = handle;
        }

        public LooperHandleApi getContext() {
            return attached;
        }
    }

    /**
     * Reads the device's switches and radios from the host's system services, and tells its flag
     * listeners (on their loopers) when the location providers are switched.
     */
    public static class DeviceState extends CallbackRegistry<FlagListener> implements FlagSource {
        public BroadcastReceiver receiver;

        @Override
        public CallbackEntry createEntry(Object listener, LooperHandleApi looper) {
            return new CallbackEntry<FlagListener>(listener, looper) {
                @Override
                public void onEvent(int what, int arg1, int arg2, Object obj) {
                    getTarget().onConfigChanged(what, null);
                }
            };
        }

        /** Listens for provider switches while anyone is registered. */
        @Override
        public synchronized void onChanged() {
            if (appContext == null) {
                return;
            }
            if (count() > 0 && receiver == null) {
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        dispatchStatus(1, null);
                    }
                };
                appContext.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            } else if (count() == 0 && receiver != null) {
                appContext.unregisterReceiver(receiver);
                receiver = null;
            }
        }

        @Override
        public boolean addListener(FlagListener listener, LooperHandleApi handler) {
            return register(listener, handler);
        }

        @Override
        public boolean removeListener(FlagListener listener) {
            return unregister(listener);
        }

        @Override
        public int getFlagCount() {
            return count();
        }

        public boolean hasPermission(String permission) {
            return appContext != null && appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        /** Approximate location: the host may use coarse but not fine location. */
        @Override
        public boolean isLocationDim() {
            return !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    && hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        @Override
        public boolean isSupported() {
            return service(Context.LOCATION_SERVICE) != null;
        }

        @Override
        public boolean isStarted() {
            return receiver != null;
        }

        @Override
        public boolean isRunning() {
            return isStarted();
        }

        @Override
        public boolean isStopped() {
            return !isStarted();
        }

        @Override
        public boolean isCached() {
            return false;
        }

        @Override
        public boolean isHidden() {
            return false;
        }

        @Override
        public boolean isLocked() {
            return false;
        }

        @Override
        public boolean isPaused() {
            return false;
        }

        public DeviceState getDeviceState() {
            return this;
        }

        public FlagSource getConfigManager() {
            return LocationServiceHolder.getInstance();
        }

        public DeviceState getLocationConfig() {
            return this;
        }

        public DeviceState getConfig() {
            return this;
        }

        /** The key under which today's upload traffic on the active network type is counted. */
        public String getUploadKey() {
            return "upload_" + getRawNetworkType() + "_" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date(clock.currentTimeMillis()));
        }

        /** The flags are read live from the system, so there is nothing to reload. */
        public void refresh() {
        }

        public Object service(String name) {
            return appContext == null ? null : appContext.getSystemService(name);
        }

        public boolean isGpsEnabled() {
            LocationManager lm = (LocationManager) service(Context.LOCATION_SERVICE);
            try {
                return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                Log2.logError(e);
                return false;
            }
        }

        /** The cell flag (type 2): set while airplane mode keeps the cell radio off. */
        public boolean isCellFlagSet() {
            return appContext != null && android.provider.Settings.Global.getInt(appContext.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }

        /** 1 while the GPS provider is on, else 0. */
        public int getStatus() {
            return isGpsEnabled() ? 1 : 0;
        }

        public DeviceState getGnssStatus() {
            return this;
        }

        /** 1 when the platform offers raw GNSS measurements (API 24+), else 0. */
        public int getGnssType() {
            return android.os.Build.VERSION.SDK_INT >= 24 ? 1 : 0;
        }

        public TelephonyManager getTelephonyInfo() {
            return (TelephonyManager) service(Context.TELEPHONY_SERVICE);
        }

        public DeviceState getNetwork() {
            return this;
        }

        public NetworkInfo activeNetwork() {
            ConnectivityManager cm = (ConnectivityManager) service(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        }

        /** ConnectivityManager type of the active network (1 Wi-Fi, 0 mobile), -1 when offline. */
        public int getRawNetworkType() {
            NetworkInfo info = activeNetwork();
            return info == null || !info.isConnected() ? -1 : info.getType();
        }

        public int getNetworkIndex() {
            return getRawNetworkType() + 1;
        }

        /** TelephonyManager network type of the mobile network, 0 when unknown. */
        public int getRadioType() {
            NetworkInfo info = activeNetwork();
            return info == null ? 0 : info.getSubtype();
        }

        public WifiStatus getWifiStatus() {
            return new WifiStatus((WifiManager) service(Context.WIFI_SERVICE));
        }

        public DeviceState getGpsStatus() {
            return this;
        }

        public boolean hasGpsProvider() {
            LocationManager lm = (LocationManager) service(Context.LOCATION_SERVICE);
            return lm != null && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        }

        public boolean isPermissionOn() {
            return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        /** The device's location switch. */
        public boolean isLocationOn() {
            LocationManager lm = (LocationManager) service(Context.LOCATION_SERVICE);
            return lm != null && lm.isLocationEnabled();
        }

        /** The screen is on. */
        public boolean isActive() {
            android.os.PowerManager pm = (android.os.PowerManager) service(Context.POWER_SERVICE);
            return pm != null && pm.isInteractive();
        }

        public String getSummary() {
            return android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.SDK_INT;
        }

        /** Drops the GPS chip's aiding data so that it searches the sky afresh. */
        public void resetGps() {
            LocationManager lm = (LocationManager) service(Context.LOCATION_SERVICE);
            if (lm != null) {
                lm.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data", null);
            }
        }

        public boolean isLbsEnabled() {
            return isLocationOn();
        }

        /** The host may perform extra location commands (AGPS data injection). */
        public boolean isAgpsAllowed() {
            return hasPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        }

        public boolean isNotificationEnabled() {
            android.app.NotificationManager nm = (android.app.NotificationManager) service(Context.NOTIFICATION_SERVICE);
            return nm != null && nm.areNotificationsEnabled();
        }

        public boolean isDeviceInfoAllowed() {
            return hasPermission(Manifest.permission.READ_PHONE_STATE);
        }

        /** The system put the host in the "frequent" app-standby bucket. */
        public boolean isFrequentMode() {
            android.app.usage.UsageStatsManager um = (android.app.usage.UsageStatsManager) service(Context.USAGE_STATS_SERVICE);
            return um != null && um.getAppStandbyBucket() == android.app.usage.UsageStatsManager.STANDBY_BUCKET_FREQUENT;
        }

        public boolean isUnderQ() {
            return android.os.Build.VERSION.SDK_INT < 29;
        }

        public boolean isBackgroundTrackingEnabled() {
            return isUnderQ() || hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        /** Settings.Secure.LOCATION_MODE, 0 when unknown. */
        public int getLocationMode() {
            return appContext == null ? 0 : android.provider.Settings.Secure.getInt(appContext.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE, 0);
        }

        public boolean isNavigationEnabled() {
            return gps.GpsState.isFullTime();
        }

        /** Asked through getGpsStatus(): whether GPS is on. */
        @Override
        public boolean isEnabled() {
            return isGpsEnabled();
        }
    }

    /** Whether Wi-Fi is on, or off with scanning still available. */
    public static class WifiStatus {
        public final WifiManager wm;

        public WifiStatus(WifiManager wm) {
            this.wm = wm;
        }

        public boolean isEnabled() {
            return wm != null && wm.isWifiEnabled();
        }

        public boolean isScanAvailable() {
            return wm != null && wm.isScanAlwaysAvailable();
        }
    }
}
