/*
 * Handles callbacks from the Alibaba Cloud push SDK for the app. Most callbacks only write their
 * arguments to the log through LogUtils.infoWithTag, joining decoded text fragments with the
 * values they receive. Opening a notification also starts MsgTypeActivity. Two overrides return
 * fixed answers that decline inner-group display and custom summary notifications. The class keeps
 * no state between calls.
 */
package com.dalberix.smartcar.alipush;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import app.strings.StringDecoder;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.dalberix.smartcar.ui.activity.msg.MsgTypeActivity;

import app.util.LogUtils;

import java.util.Map;

/**
 * 阿里云推送消息接收
 */
public class MyALiMessageReceiver extends MessageReceiver {

    // 日志标签
    public static final String pushTag = StringDecoder.decode("", "");

    /**
     * 收到推送消息时记录消息的 id、标题与内容
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

        // The id, title and content are joined in that order, so a null cPushMessage would throw a
        // NullPointerException here before anything is logged.
        LogUtils.infoWithTag
                (
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + cPushMessage.getMessageId() +
                                StringDecoder.decode("", "") + cPushMessage.getTitle() +
                                StringDecoder.decode("", "") + cPushMessage.getContent()
                );
    }

    /**
     * 通知到达时记录标题、摘要与附加参数
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

        // String concatenation uses the map's toString form, and a null extraMap is written as the
        // text null rather than failing.
        LogUtils.infoWithTag
                (
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + title +
                                StringDecoder.decode("", "") + summary + StringDecoder.decode("", "") +
                                extraMap
                );
    }

    /**
     * 不在推送内组显示通知
     */
    @Override
    public boolean checkNotificationShowInInnerGroup(Map<String, String> extras) {
        // Returning false gives the same answer for every extras map, whatever keys it holds.
        return false;
    }

    /**
     * 不创建自定义的组摘要通知
     */
    @Override
    public Notification customSummaryNotification(Context context, Map<String, String> extras) {
        // Returning null supplies no custom summary notification for any extras.
        return null;
    }

    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

        // The open type, activity and URL are only logged, and no navigation happens while the app
        // is in the foreground.
        LogUtils.infoWithTag
                (
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + title +
                                StringDecoder.decode("", "") + summary + StringDecoder.decode("", "") +
                                extraMap + StringDecoder.decode("", "") + openType +
                                StringDecoder.decode("", "") + openActivity +
                                StringDecoder.decode("", "") + openUrl
                );
    }

    /**
     * 通知删除回调
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {

        // The messageId argument is not added to this log line.
        LogUtils.infoWithTag
                (
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                );
    }

    /**
     * 无动作通知点击回调
     */
    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

        // Here extraMap arrives as a String, so it is logged exactly as given.
        LogUtils.infoWithTag
                (
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + title +
                                StringDecoder.decode("", "") + summary + StringDecoder.decode("", "") +
                                extraMap);
    }

    /**
     * 通知被打开时跳转到消息页面
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {

        // Logging comes first, so the notification is recorded even if starting the activity
        // fails.
        LogUtils.infoWithTag
                (
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + title +
                                StringDecoder.decode("", "") + summary + StringDecoder.decode("", "") +
                                extraMap
                );

        // 打开一条消息
        Intent intent = new Intent(context, MsgTypeActivity.class);
        // The context given to a receiver may not be an Activity, and Android needs this flag to
        // start an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Title, summary and extras are not put into the intent, so MsgTypeActivity opens without
        // them.
        context.startActivity(intent);
    }
}
