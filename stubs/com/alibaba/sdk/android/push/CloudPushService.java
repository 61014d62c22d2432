package com.alibaba.sdk.android.push;

import android.content.Context;

/** Plain stand-in for Aliyun push (a push service, not served here): lets the app's push code run on this machine. */
public interface CloudPushService {
    void setLogLevel(int level);

    void turnOnPushChannel(CommonCallback callback);

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
