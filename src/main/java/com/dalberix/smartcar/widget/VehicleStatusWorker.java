/*
 * Runs as a WorkManager job that fetches the car's status for the current car id. It caches
 * selected fields in the default SharedPreferences and then broadcasts to VehicleWidgetProvider so
 * the widget can redraw. doWork calls requestStatus, which blocks on the HTTP request and hands a
 * successful CarStatus to saveStatus. Request errors go to onStatusError, which does nothing, so
 * then no preference changes and no broadcast is sent.
 */
package com.dalberix.smartcar.widget;

import app.network.HttpClient;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util.CarOpenState;

import app.strings.StringDecoder;

import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarStatus;

public class VehicleStatusWorker extends Worker {
    public static final String TAG = StringDecoder.decode("", "");
    public static final String ACTION_WIDGET_UPDATE = StringDecoder.decode("", "");
    public static final String LOG_TAG_STATUS = StringDecoder.decode("", "");

    public SharedPreferences prefs;
    public int warningThreshold = 40;
    public int lowThreshold = 20;

    public VehicleStatusWorker(
            Context appContext,
            WorkerParameters params) {
        super(appContext, params);
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    @Override
    public Result doWork() {
        Log.d(TAG, StringDecoder.decode("", ""));
        try {
            // 请求车辆状态
            requestStatus();

            Log.d(TAG, StringDecoder.decode("", ""));
            return Result.success();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode("", "") + e.getMessage());
            return Result.failure();
        }
    }

    public final void requestStatus() {
        HttpClient.get(Url.carStatus)
            .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
            .asClass(CarStatus.class)
            .blockingSubscribe(this::saveStatus, (OnError) VehicleStatusWorker::onStatusError);
    }

    public static void onStatusError(ErrorInfo err) {
        // 请求失败时不做处理
    }

    public final void saveStatus(CarStatus carStatus) {
        // A null status leaves every stored value untouched and skips the broadcast.
        if (carStatus == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Mileage is stored as text by joining it to an empty string, while the oil value is
        // stored as received.
        editor.putString(StringDecoder.decode("", ""), carStatus.getEdMile()+"");
        editor.putString(StringDecoder.decode("", ""), carStatus.getOil());
        // The engine state becomes a boolean that is true only when the code is exactly 3.
        editor.putBoolean(StringDecoder.decode("", ""), (carStatus.getEngine() == 3));
        // The lock, window and trunk flags are written only when their part of the status is
        // present; otherwise the flag stored earlier is kept.
        if (carStatus.getLock() != null) {
            editor.putBoolean(StringDecoder.decode("", ""), CarOpenState.isAnyLockActive(carStatus.getLock()));
        }
        if (carStatus.getWindow() != null) {
            editor.putBoolean(StringDecoder.decode("", ""), CarOpenState.isAnyWindowOpen(carStatus.getWindow()));
        }
        if (carStatus.getDoor() != null) {
            editor.putBoolean(StringDecoder.decode("", ""), CarOpenState.isTrunkOpen(carStatus.getDoor()));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a reader in the same process sees the new values when the broadcast arrives.
        editor.apply();
        // The explicit component means only VehicleWidgetProvider receives this broadcast.
        Intent intent = new Intent(getApplicationContext(), VehicleWidgetProvider.class);
        intent.setAction(StringDecoder.decode("", ""));
        getApplicationContext().sendBroadcast(intent);
    }

}
