/*
 * Handles any broadcast it receives by writing an error-level log line and showing a short toast;
 * it reads nothing from the intent.
 */
package com.dalberix.smartcar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.strings.StringDecoder;

import app.util.LogUtils;

public class WidgetPinnedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.error(StringDecoder.decode("", ""));
        Toast.makeText(context, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
    }
}
