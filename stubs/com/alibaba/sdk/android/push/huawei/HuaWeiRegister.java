package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

/** Plain stand-in for Aliyun push (a push service, not served here): lets the app's push code run on this machine. */
public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
