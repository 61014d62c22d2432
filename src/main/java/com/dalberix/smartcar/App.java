/*
 * Application subclass that starts the app only after a signing and emulator check, then sets
 * night mode, storage, networking, a bound Bluetooth LE service and activity lifecycle tracking.
 * Lifecycle callbacks record when the app goes to the background and comes back, and on return may
 * open the pattern lock screen and restart Bluetooth auto-connect. A WebSocket feeds typed JSON
 * messages into handleSocketMessage. That method either updates the shared car status held in
 * UsualParams and posts a CarStatusManager refresh to the main thread, or shows a blocking notice
 * dialog that closes the socket, unbinds the push account and leads to login.
 */
package com.dalberix.smartcar;

import app.dialog.TitleMessageDialog;

import com.blankj.utilcode.util.GsonUtils;
import utils.ScreenState;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.JsonUtils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.strings.StringDecoder;

import listener.CarStatusManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.dalberix.smartcar.ble.BluetoothLeService;
import com.dalberix.smartcar.network.RxHttpManager;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.base.WebSocketCallBack;
import com.dalberix.smartcar.network.base.WebSocketHandler;
import com.dalberix.smartcar.network.entry.AppVersion;
import com.dalberix.smartcar.network.entry.WsCarAcStatus;
import com.dalberix.smartcar.network.entry.WsCarStatus;
import com.dalberix.smartcar.ui.activity.user.PatternLockerCheckActivity;

import app.util.ActivityHolder;
import app.util.AppConstants;
import app.util.AppUtil;
import app.util.DeviceUtil;
import app.util.FileLogger;
import app.util.LogUtils;

import store.RecordStore;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//主程序配置

public class App extends Application {
    /**
     * Set in initAfterCheck only after AppUtil.isValid passes, so getInstance returns null before
     * that or when the check fails.
     */
    public static App instance;

    public static final String TAG = App.class.getSimpleName();
    /**
     * 1 after a resume that follows a background stop, 2 when the app goes to the background, 0
     * for ordinary activity switches; isPatternLockRequired only acts on 1.
     */
    public static int lockState;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, set when the app goes to the
     * background; paired with resumeTime to measure time away.
     */
    public static long stopTime;
    public static long resumeTime;
    public static boolean locked;
    public static boolean sActive;
    /**
     * True from the stop that sends the app to the background until the next resume, which clears
     * it.
     */
    public boolean inBackground;

    /**
     * When true, the next resume runs the same return path as coming back from the background,
     * then resets it.
     */
    public boolean needsCheck;
    /**
     * Number of started but not yet stopped activities; zero means none is visible.
     */
    public int startedCount = 0;
    /**
     * Raw list of activities for finishAllActivities; addActivity skips nulls and duplicates.
     */
    public static List activityStack = new ArrayList();
    public static Handler mainHandler = null;
    public CloudPushService cloudPushService;
    //连接蓝牙
    public BluetoothLeService bluetoothService;
    /**
     * Null until connectWebSocket runs.
     */
    public WebSocketHandler webSocket;
    public AppVersion appVersion;
    public RecordStore sessionHelper;

    public TitleMessageDialog messageDialog;


    public static String getTag() {
        return TAG;
    }

    /**
     * Wipes the default MMKV store, which needs MMKV.initialize from initAfterCheck to have run,
     * plus the cached request parameters, so a later login starts from empty state.
     */
    public static void clearCache() {
        MMKV.defaultMMKV().clearAll();
        UsualParams.getInstance().clearAll();
    }

    public static void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Finishes every tracked activity, then empties the list; an exception is printed and
     * swallowed, and if one occurs before the clear the list keeps its entries.
     */
    public static void finishAllActivities() {
        try {
            for (Object activity : activityStack) {
                if (activity != null) {
                    ((Activity) activity).finish();
                }
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on first call and bound to the main looper, so posted work runs on the UI
     * thread.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Accessor pair used by DismissListener to reach and clear messageDialog.
     */
    public static TitleMessageDialog getDialog(App app) {
        return app.messageDialog;
    }

    public static TitleMessageDialog setDialog(App app, TitleMessageDialog dialog) {
        app.messageDialog = dialog;
        return dialog;
    }

    /**
     * Starts cls as a new task that replaces the existing one; see StartActivity.
     */
    public static void launchActivity(App app, Class cls) {
        app.StartActivity(cls);
    }


    /**
     * Each refresh helper asks CarStatusManager to refresh; handleSocketMessage posts them to the
     * main thread.
     */
    public static void refreshOnlineState() {
        CarStatusManager.getInstance().refresh();
    }

    public static void refreshAcState() {
        CarStatusManager.getInstance().refresh();
    }

    public static void refreshCarState() {
        CarStatusManager.getInstance().refresh();
    }

    /**
     * Logs only; whether the process goes on is decided by the handler installed in
     * setUncaughtHandler.
     */
    public static void handleUncaughtException(Thread thread, Throwable e) {
        Log.e(TAG, StringDecoder.decode("", ""), e);
    }

    /**
     * Finishes the activity only when it is tracked; an untracked activity is left running.
     */
    public static void removeActivity(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //签名校验，模拟器检验
        if (!DeviceUtil.isSignatureValid(this) || DeviceUtil.isEmulator()) {
            // Killing the process ends startup here, so initAfterCheck and every later setup step
            // never run on a failed check.
            Process.killProcess(Process.myPid());
            System.exit(0);
            return;
        }
        initAfterCheck();
    }

    public void initAfterCheck() {
        // Stored mode maps to AppCompat night modes: -1 follows the system, 0 (the default when
        // unset) forces night, 1 forces day; any other value leaves the default untouched.
        int displayMode = SPUtils.getInstance().getInt(AppConstants.textExtra06, 0);
        switch (displayMode) {
            case -1:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            case 0:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(1);
                break;
        }
        // Everything below, including setting instance, is skipped when this check fails, leaving
        // the app without storage, networking or Bluetooth.
        if (AppUtil.isValid(this)) {
            setUncaughtHandler();
            instance = this;
            initLogger();
            registerLifecycle();
            // MMKV must be initialised before clearCache or any MMKV read can run.
            MMKV.initialize(this);
            RxHttpManager.init(this);
            registerNetworkCallback();
            // Binding is asynchronous: bluetoothService stays null until
            // bleConnection.onServiceConnected fires, so callers must null-check it.
            Intent serviceIntent = new Intent(this, BluetoothLeService.class);
            bindService(serviceIntent, this.bleConnection, Context.BIND_AUTO_CREATE);
            this.sessionHelper = new RecordStore(this);
            FileLogger.init(this);
            UMConfigure.preInit(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    /**
     * The intent is built from the currently held activity, which must be non-null; CLEAR_TASK
     * together with NEW_TASK removes the existing back stack, and NEW_TASK also lets the start
     * come from the application context.
     */
    public final void StartActivity(Class cls) {
        Intent intent = new Intent(ActivityHolder.getInstance().getActivity(), cls);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(flags);
        flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.addFlags(flags);
        startActivity(intent);
    }

    public final void registerLifecycle() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            // Records this activity as current. If the app is returning from the background or a
            // check was requested, it marks lock state 1, stamps the resume time and may open the
            // pattern lock; otherwise lock state goes to 0.
            public void onActivityResumed(Activity activity) {
                ActivityHolder.getInstance().setActivity(activity);
                if (needsCheck || inBackground) {
                    needsCheck = false;
                    inBackground = false;
                    setLockState(1);
                    setResumeTime(System.currentTimeMillis());
                    LogUtils.errorWithTag(getTag(), StringDecoder.decode("", ""));
                    // Example: stopped at 1000 ms and resumed at 12000 ms gives 11000 > 10000, so
                    // the lock screen opens if enabled; resumed at 8000 ms it does not.
                    if (isPatternLockRequired()) {
                        LogUtils.debug(StringDecoder.decode("", ""));
                        Intent intent = new Intent(ActivityHolder.getInstance().getActivity(), PatternLockerCheckActivity.class);
                        // NEW_TASK is required here because startActivity is called on the
                        // application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Only when the resumed activity's name contains the decoded marker and the
                    // service is bound but not in connectionState 1 does it stop scanning and
                    // restart auto-connect.
                    if (activity.getLocalClassName().contains(StringDecoder.decode("", ""))) {
                        if (getInstance().getBluetoothService() != null && getInstance().getBluetoothService().connectionState != 1) {
                            getInstance().getBluetoothService().stopScan();
                            getInstance().getBluetoothService().startAutoConnect();
                        }
                    }
                } else {
                    setLockState(0);
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            // Counting starts and stops keeps the count above zero during a switch between two
            // activities, since the new one starts before the old one stops.
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            public void onActivityStopped(Activity activity) {
                startedCount = startedCount - 1;
                // Reaching zero counts as background only when the activity is not being recreated
                // for a configuration change such as rotation; a screen that is off counts as
                // background regardless of the count.
                if ((startedCount == 0 && !activity.isChangingConfigurations()) || !ScreenState.isScreenOn()) {
                    setLockState(2);
                    setStopTime(System.currentTimeMillis());
                    inBackground = true;
                    LogUtils.errorWithTag(getTag(), StringDecoder.decode("", ""));
                } else {
                    setLockState(0);
                }
            }
        });
    }

    public final void setUncaughtHandler() {
        // The previous handler is captured before being replaced so it can be chained for the main
        // thread; crashes on other threads are only logged.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            handleUncaughtException(thread, e);
            // an ended main thread would leave the app frozen: the default handling takes it over
            if (previous != null && thread == Looper.getMainLooper().getThread()) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public final void initLogger() {
        LogUtils.infoWithTag(TAG, StringDecoder.decode("", ""));
    }

    public final void registerNetworkCallback() {
        // Each time the network connects, the WebSocket, if connectWebSocket has already created
        // it, is asked to reconnect; nothing happens on disconnect.
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                WebSocketHandler webSocketHandler = webSocket;
                if (webSocketHandler != null) {
                    webSocketHandler.reConnect();
                }
            }

            public void onDisconnected() {
            }
        });
    }

    /**
     * Must be called before webSocket is used; the network listener and showMessageDialog both
     * skip the socket while it is null.
     */
    public void connectWebSocket() {
        webSocket = WebSocketHandler.getInstance(Url.ws);
        webSocket.setSocketIOCallBack(new WebSocketCallBack() {
            @Override
            public void onOpen() {
                LogUtils.info(StringDecoder.decode("", ""));
                // The token is sent as the first message after each open, including reopenings
                // after reconnect.
                webSocket.send(UsualParams.getInstance().getToken());
            }

            @Override
            public void onClose() {
                LogUtils.info(StringDecoder.decode("", ""));
            }

            @Override
            public void onConnectError(Throwable error) {
                // Reads the field into a local so the null check and the call use the same
                // reference.
                WebSocketHandler webSocketHandler = webSocket;
                if (webSocketHandler != null) {
                    webSocketHandler.reConnect();
                }
            }

            @Override
            public void onMessage(String msg) {
                handleSocketMessage(msg);
            }
        });
        webSocket.connect();
    }

    /**
     * Ignores empty messages and messages with no type field; unrecognised types fall through
     * without effect.
     */
    public final void handleSocketMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        LogUtils.info(StringDecoder.decode("", "") + message);
        String type = JsonUtils.getString(message, StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // these three types show the notice dialog that leads back to login
        if (type.equals(StringDecoder.decode("", ""))
                || type.equals(StringDecoder.decode("", ""))
                || type.equals(StringDecoder.decode("", ""))) {
            JSONObject root = JsonUtils.getJSONObject(message, StringDecoder.decode("", ""), null);
            String content = "";
            if (root != null) {
                content = root.optString(StringDecoder.decode("", ""));
            }
            // A notice whose content contains the decoded marker is dropped without showing any
            // dialog.
            if (!TextUtils.isEmpty(content) && content.contains(StringDecoder.decode("", ""))) {
                return;
            }
            showMessageDialog(content);
        } else if (type.equals(StringDecoder.decode("", ""))) {
            // Sets the shared flag before the refresh is posted, so the refresh sees it.
            AppConstants.flagOne = true;
            getMainHandler().post(() -> refreshOnlineState());
        } else if (type.equals(StringDecoder.decode("", ""))) {
            WsCarAcStatus car = (WsCarAcStatus) GsonUtils.fromJson(message, WsCarAcStatus.class);
            // The update is applied only when a car status is already cached; the refresh is
            // posted either way.
            if (UsualParams.getInstance().getCarStatus() != null) {
                UsualParams.getInstance().getCarStatus().setAirConditioner(car.getData().getStatus());
            }
            getMainHandler().post(() -> refreshAcState());
        } else if (type.equals(StringDecoder.decode("", ""))) {
            WsCarStatus car1 = (WsCarStatus) GsonUtils.fromJson(message, WsCarStatus.class);
            if (UsualParams.getInstance().getCarStatus() != null) {
                // Only lock, window, door, alarm and engine are copied from the message; other
                // fields of the cached status are kept.
                UsualParams.getInstance().getCarStatus().setLock(car1.getData().getStatus().getLock());
                UsualParams.getInstance().getCarStatus().setWindow(car1.getData().getStatus().getWindow());
                UsualParams.getInstance().getCarStatus().setDoor(car1.getData().getStatus().getDoor());
                UsualParams.getInstance().getCarStatus().setAlarm(car1.getData().getStatus().getAlarm());
                UsualParams.getInstance().getCarStatus().setEngine(car1.getData().getStatus().getEngine());
            }
            getMainHandler().post(() -> refreshCarState());
        }
    }

    /**
     * Fills bluetoothService when the bind from initAfterCheck completes and clears it if the
     * service connection is lost.
     */
    public ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BluetoothLeService.LocalBinder binder = (BluetoothLeService.LocalBinder) service;
            bluetoothService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bluetoothService = null;
        }
    };

    public BluetoothLeService getBluetoothService() {
        return bluetoothService;
    }

    /**
     * Sends a false lock state to the bound service; does nothing while the service is not bound.
     */
    public void stopBleScan() {
        BluetoothLeService service = bluetoothService;
        if (service != null) {
            service.sendLockState(false);
        }
    }

    public RecordStore getSessionHelper() {
        return sessionHelper;
    }

    /**
     * Creates a high-importance notification channel that may bypass Do Not Disturb, then
     * initialises the push SDK, opens its push channel and registers the device, logging each
     * result.
     */
    public void initPush(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));
        String id = StringDecoder.decode("", "");
        String name = StringDecoder.decode("", "");
        String description = StringDecoder.decode("", "");
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        // canBypassDnd and canShowBadge only read values; the setters that follow them are what
        // change the channel.
        mChannel.canBypassDnd();
        mChannel.setBypassDnd(true);
        mChannel.canShowBadge();
        mChannel.setShowBadge(true);
        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(true);
        mChannel.setVibrationPattern(new long[]{});
        // The channel is created only when the system service lookup returns a manager.
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
        PushInitConfig initConfig = new PushInitConfig.Builder().application(this).build();
        PushServiceFactory.init(initConfig);
        PushServiceFactory.init(context);

        cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.setLogLevel(2);
        cloudPushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.debugWithTag(StringDecoder.decode("", ""), errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.debugWithTag(StringDecoder.decode("", ""), response);
            }
        });
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.debugWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.debugWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response + cloudPushService.getDeviceId());
            }
        });
    }

    public void registerPushChannels() {
        MiPushRegister.register(instance, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        HuaWeiRegister.register(instance);
        VivoRegister.register(instance);
        OppoRegister.register(instance, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Returns early when there is no current activity, when the current activity's simple name
     * equals the decoded screen name, when that activity is finishing, or when a notice dialog is
     * already showing, so at most one notice appears at a time.
     */
    public void showMessageDialog(String content) {
        if (ActivityHolder.getInstance().getActivity() == null) {
            return;
        }
        if (ActivityHolder.getInstance().getActivity() != null && TextUtils.equals(ActivityHolder.getInstance().getActivity().getClass().getSimpleName(), StringDecoder.decode("", ""))) {
            return;
        }

        if (ActivityHolder.getInstance().getActivity() != null && ActivityHolder.getInstance().getActivity().isFinishing()) {
            return;
        }

        LogUtils.info(StringDecoder.decode("", "") + ActivityHolder.getInstance().getActivity().getLocalClassName());
        if (messageDialog != null) {
            if (messageDialog.getDialog() != null) {
                if (messageDialog.getDialog().isShowing()) {
                    LogUtils.info(StringDecoder.decode("", "") + messageDialog.getDialog().isShowing());
                    return;
                }
            }
        }
        // Runs on the calling thread before the dialog is posted, so the socket and push binding
        // end at once rather than when the dialog appears.
        if (getInstance().webSocket != null) {
            getInstance().webSocket.close();
        }
        unbindPushAccount();

        String title = getString(2131755581);
        // An empty content falls back to the resource string read just above.
        if (TextUtils.isEmpty(content)) {
            content = title;
        }
        String finalContent = content;
        getMainHandler().post(() -> showErrorDialog(finalContent));
    }

    /**
     * Builds a notice whose only visible button is the cancel-side one, labelled confirm and wired
     * to LoginRedirectListener; the dialog cannot be dismissed by the back key or by touching
     * outside.
     */
    public final void showErrorDialog(String content) {
        messageDialog = new TitleMessageDialog(ActivityHolder.getInstance().getActivity());
        messageDialog.getTitleView().setText(R.string.string_common_warm_tip);
        messageDialog.getMessageView().setText(content);
        messageDialog.getMessageView().setVisibility(View.VISIBLE);
        messageDialog.getMessageView().setTextSize(14);
        messageDialog.getConfirmButton().setVisibility(View.GONE);
        messageDialog.getCancelButton().setText(getString(R.string.string_common_confirm));

        messageDialog.setListener(new LoginRedirectListener(App.this));
        messageDialog.show();
        messageDialog.getDialog().setCanceledOnTouchOutside(false);
        messageDialog.getDialog().setCancelable(false);
        // The dismiss listener clears messageDialog, so the next notice is not blocked by the
        // showing check in showMessageDialog.
        messageDialog.getDialog().setOnDismissListener(new DismissListener(App.this));
        // Outside activities whose name contains the decoded marker, a connected Bluetooth link
        // (connectionState 1) is sent a query and then disconnected.
        if (ActivityHolder.getInstance().getActivity() != null && !ActivityHolder.getInstance().getActivity().getClass().getSimpleName().contains(StringDecoder.decode("", ""))) {
            if (getInstance().getBluetoothService() != null && getInstance().getBluetoothService().connectionState == 1) {
                getInstance().getBluetoothService().sendQuery();
                getInstance().getBluetoothService().disconnect();
            }
        }
    }

    /**
     * Falls back to fetching the push service when initPush has not set it; both branches bind the
     * same way.
     */
    public void bindPushAccount(String userId) {
        LogUtils.info(StringDecoder.decode("", ""));
        if (cloudPushService == null) {
            cloudPushService = PushServiceFactory.getCloudPushService();
            cloudPushService.bindAccount(userId, new CommonCallback() {
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    LogUtils.info(StringDecoder.decode("", "") + errorCode);
                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.info(StringDecoder.decode("", "") + response);
                }
            });
        } else {
            cloudPushService.bindAccount(userId, new CommonCallback() {
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    LogUtils.info(StringDecoder.decode("", "") + errorCode);
                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.info(StringDecoder.decode("", "") + response);
                }
            });
        }
    }

    /**
     * Uses the same fallback as bindPushAccount; called from showMessageDialog when a notice ends
     * the session.
     */
    public void unbindPushAccount() {
        LogUtils.info(StringDecoder.decode("", ""));
        if (cloudPushService == null) {
            cloudPushService = PushServiceFactory.getCloudPushService();
            cloudPushService.unbindAccount(new CommonCallback() {
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    LogUtils.info(StringDecoder.decode("", "") + errorCode);
                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.info(StringDecoder.decode("", "") + response);
                }
            });
        } else {
            cloudPushService.unbindAccount(new CommonCallback() {
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    LogUtils.info(StringDecoder.decode("", "") + errorCode);
                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.info(StringDecoder.decode("", "") + response);
                }
            });
        }
    }

    /**
     * These setters write the static field and return the value written.
     */
    public static long setStopTime(long stopTime) {
        App.stopTime = stopTime;
        return stopTime;
    }

    public static long setResumeTime(long resumeTime) {
        App.resumeTime = resumeTime;
        return resumeTime;
    }

    public static int setLockState(int lockState) {
        App.lockState = lockState;
        return lockState;
    }

    /**
     * True only when the pattern lock is enabled, the app has just returned from the background
     * (lock state 1) and more than 10 seconds passed between stop and resume.
     */
    public static boolean isPatternLockRequired() {
        if (UsualParams.getInstance().isEnablePatternLock() && App.lockState == 1 && (resumeTime - stopTime) > 10 * 1000L) {
            return true;
        }
        return false;
    }
}
