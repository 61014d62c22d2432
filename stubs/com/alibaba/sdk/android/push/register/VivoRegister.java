package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** Plain stand-in for Aliyun push (a push service, not served here): lets the app's push code run on this machine. */
public class VivoRegister {
    public static void register(Context context) {
    }
}
