/*
 * Brings the SDK up in one fixed pass: it stores the Android context, fills the global Registry
 * and SdkState with directories, client options, factories, logger and looper, subscribes the GNSS
 * settings to cloud config, then starts the network-location scheduler and flushes RecordStore.
 * AppContext.init runs first because PrefsStore, built by the factory registered here, reads
 * AppContext.getContext() in its constructor. One LooperHandle, made from the caller's looper, is
 * shared by the Registry, the looper controller and the cloud subscription.
 */
package app.init;

import gps.GpsState;

import app.bluetooth.TelephonyComponentFactory;
import app.cloud.BasicCloudConfig;
import app.cloud.CloudRequest;
import app.device.AppContext;
import app.device.DeviceInfo2;
import app.location.db.DbHelperFactory;
import app.location2.NlConfig;
import app.location2.NlpScheduler;
import app.location4.ClientOption;
import app.request.SdkState;
import app.brivarel.SigManager;

import android.content.Context;
import android.os.Looper;

import java.io.File;

import bridge.CachedNetworkProxy;
import bridge.DebugSuppressingLogger;
import bridge.LoggingUnwrapListener;
import bridge.StatsController;

import core.Registry;

import location4.SdkLocationStrategy;

import looper.LooperFactory;
import looper.LooperHandle;

import platform.status.PlatformStatusProvider;

import storage.prefs.PrefsStoreFactory;

import config.ConfigFactory;

import gnss.GnssConfig;

import org.json.JSONObject;

import records.RecordStore;

/**
 * Wires up the SDK's global components and settings.
 */
public abstract class AppInitializer {

    public static void initialize(Context context, ClientOption clientOption, Looper looper) {
        GpsState.setEnabled(false);

        AppContext.init(context);
        Registry.setContext(context);
        // Registry.debug gates Log2.logError, so with false here any exception passed to it is not
        // logged unless the flag is changed later.
        Registry.debug = false;
        Registry.setLooperFactory(new LooperFactory());
        // getExternalFilesDir can return null when external storage is unavailable, and the
        // internal files path is then used for both directories.
        File externalDir = context.getExternalFilesDir(null);
        Registry.setDirectories(
                context.getFilesDir().getAbsolutePath(),
                externalDir != null
                        ? externalDir.getAbsolutePath() : context.getFilesDir().getAbsolutePath());

        SdkState.setDeviceId("15.20.00.121");
        SdkState.setLocationPayload(context.getPackageName());
        SdkState.setCustomData("15.20.00.121");
        SdkState.setOsVersion("1520");
        SdkState.setHostOverride(StatsController.getCurrentSceneId());
        SdkState.setProtocolCode((byte) 6);
        // Debug mode overrides the protocol code set just above, so 6 becomes 12.
        if (clientOption.debugEnabled) {
            SdkState.setProtocolCode((byte) 12);
        }
        // Only the WANXIANG mode gives that channel type; every other mode, or a null mode, gives
        // STANDARD.
        SdkState.setSdkChannelType(
                clientOption.mode == ClientOption.LocationMode.WANXIANG
                        ? "WANXIANG" : "STANDARD");
        SdkState.setImsi(clientOption.uuid);
        SdkState.setChannel(clientOption.cloudHost);
        SdkState.setCarrier(clientOption.serviceUrl);
        SdkState.setToken(clientOption.license);
        // The app key is stored twice, as the product version and as the brand name.
        SdkState.setProductVersion(clientOption.appKey);
        SdkState.setBrandName(clientOption.appKey);

        Registry.setPlatformStatusProvider(new PlatformStatusProvider());

        // testMode is set before the options are handed to DeviceInfo2.
        DeviceInfo2.Options deviceOpts = new DeviceInfo2.Options();
        deviceOpts.testMode = true;
        SdkState.setSdkConfig(new DeviceInfo2(deviceOpts));

        Registry.setConfigFactory(new ConfigFactory());
        Registry.setPrefsStoreFactory(new PrefsStoreFactory());
        Registry.setDbHelperFactory(new DbHelperFactory());
        Registry.setTelephonyComponentFactory(new TelephonyComponentFactory());
        Registry.setSigManager(new SigManager());

        Registry.setDebugLogger(new DebugSuppressingLogger(clientOption.logger));

        LooperHandle looperHandle = new LooperHandle(looper);
        Registry.setLooperHandle(looperHandle);
        // The same handle is registered, then attached to the looper controller, and it is also
        // passed to the cloud registration below.
        Registry.getLooperController().attach(looperHandle);

        Registry.setLoggingUnwrapListener(new LoggingUnwrapListener());
        Registry.setCachedNetworkProxy(new CachedNetworkProxy(clientOption.protocol));

        // The GNSS settings (soft mode, drift, fence and 3DMA urls) follow each fetched cloud config,
        // whether or not it has "soft" (a missing soft, drift, filter or isCity resets).
        BasicCloudConfig.get().register(new CloudRequest("soft") {
            @Override
            public void handlePresent() {
                // getJsonSafe is called once, so all four loaders read the same config object.
                JSONObject config = BasicCloudConfig.get().getJsonSafe();
                GnssConfig.loadBasicConfig(config);
                GnssConfig.loadAlgoConfig(config);
                GnssConfig.loadFenceConfig(config);
                GnssConfig.load3dConfig(config);
            }

            @Override
            public void handleMissing() {
                handlePresent();
            }
        }, looperHandle);

        // The network-location scheduler behind AppContext.getRequestManager(), on its own thread.
        NlConfig nlConfig = new NlConfig();
        nlConfig.settings = new SdkLocationStrategy(true);
        // The scheduler is stored in Registry.requestManager before startLocating, because
        // startLocating is called through that field.
        Registry.requestManager = new NlpScheduler(nlConfig);
        Registry.requestManager.startLocating();

        // RecordStore is flushed last, after every component above has been registered.
        RecordStore.getInstance().flush();
    }
}
