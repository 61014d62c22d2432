package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;

import java.util.UUID;

/**
 * Plain stand-in for Aliyun push (a push service, not served here). Registration answers at once with a
 * device id made on this machine; no server is reached. openNotification plays a tapped notification: it
 * broadcasts the event to the app's own receiver, as the push service would.
 */
public class PushServiceFactory {
    private static Context context;
    private static StandInService service;

    public static void init(PushInitConfig config) {
        if (config.application != null) {
            context = config.application;
        }
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new StandInService();
        }
        return service;
    }

    public static void openNotification(String title, String summary, String extraMap) {
        Intent intent = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName());
        intent.putExtra("title", title).putExtra("summary", summary).putExtra("extraMap", extraMap);
        context.sendBroadcast(intent);
    }

    static class StandInService implements CloudPushService {
        private String deviceId;
        private String account;

        @Override
        public void setLogLevel(int level) {
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            callback.onSuccess("on");
        }

        @Override
        public void register(Context appContext, CommonCallback callback) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            this.account = account;
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess(account);
            account = null;
        }
    }
}
