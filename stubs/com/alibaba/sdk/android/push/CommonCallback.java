package com.alibaba.sdk.android.push;

/** Plain stand-in for Aliyun push (a push service, not served here): lets the app's push code run on this machine. */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
