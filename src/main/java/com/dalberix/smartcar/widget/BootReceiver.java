/*
 * Asks WidgetUpdater to refresh the widget when either of two broadcast actions arrives, and
 * ignores every other intent.
 */
package com.dalberix.smartcar.widget;

import updater.WidgetUpdater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.strings.StringDecoder;

public class BootReceiver extends BroadcastReceiver {
    public static final String TAG = StringDecoder.decode("", "");

    @Override
    public void onReceive(Context context, Intent intent) {
        // equals is called on the decoded constants, so a null action matches neither one and
        // nothing happens.
        if (StringDecoder.decode("", "").equals(intent.getAction()) ||
                StringDecoder.decode("", "").equals(intent.getAction())) {
            Log.d(TAG, StringDecoder.decode("", ""));
            WidgetUpdater.update(context);
        }
    }
}
