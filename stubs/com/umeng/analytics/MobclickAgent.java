package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Plain stand-in for Umeng's event reporting (the served com.umeng.umsdk:common does not load under the
 * host): events are accepted and not sent anywhere.
 */
public class MobclickAgent {

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
