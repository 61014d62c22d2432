package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Aliyun push's receiver base (a push service, not served here): the push stand-in
 * (PushServiceFactory) broadcasts its messages and notification events with the actions below, and this
 * receiver hands each to the callback the app overrides.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        String action = intent.getAction();
        if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extra);
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        } else if (ACTION_MESSAGE.equals(action)) {
            if (intent.hasExtra("content")) {
                onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title,
                        intent.getStringExtra("content")));
            } else {
                Map<String, String> extraMap = new HashMap<>();
                if (extra != null) {
                    extraMap.put("extra", extra);
                }
                if (showNotificationNow(context, extraMap)) {
                    onNotification(context, title, summary, extraMap);
                } else {
                    onNotificationReceivedInApp(context, title, summary, extraMap, 0, null, null);
                }
            }
        }
    }

    public boolean showNotificationNow(Context context, Map<String, String> extras) {
        return true;
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public boolean checkNotificationShowInInnerGroup(Map<String, String> extras) {
        return false;
    }

    public Notification customSummaryNotification(Context context, Map<String, String> extras) {
        return null;
    }

    public void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }

    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }
}
