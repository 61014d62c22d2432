package com.umeng.commonsdk;

import android.content.Context;

/**
 * Plain stand-in for Umeng's analytics set-up (the served com.umeng.umsdk:common does not load under the
 * host: its classes fail bytecode verification). It keeps the set-up it is given and reports nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean initialized;
    private static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

}
