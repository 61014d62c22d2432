/*
 * Runs as a WorkManager job that sends one vehicle control command. doWork reads the action from
 * the job's input data and passes it to sendCommand. sendCommand posts a form to Url.ctrl with the
 * current car id and the action, then waits for the reply. The reply body and any error are only
 * logged.
 */
package com.dalberix.smartcar.widget;

import app.network.HttpClient;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.strings.StringDecoder;

import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;

public class VehicleControlWorker extends Worker {
    public static final String TAG = StringDecoder.decode("", "");

    public VehicleControlWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Log.e(TAG, StringDecoder.decode("", ""));
        try {
            // If the input key is absent, getString returns null and the equals call throws, which
            // the catch turns into Result.failure.
            String action = getInputData().getString(StringDecoder.decode("", ""));
            // One particular action is sent with a duration of 15; every other action gets -1,
            // which sendCommand treats as having no duration field.
            if (action.equals(StringDecoder.decode("", ""))) {
                sendCommand(action, 15);
            } else {
                sendCommand(action, -1);
            }
            return Result.success();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode("", "") + e.getMessage());
        }

        return Result.failure();
    }

    public final void sendCommand(String action, int duration) {
        HttpClient request = HttpClient.postForm(Url.ctrl)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), action);
        // Only negative values leave the field out: 15 or 0 adds it, -1 does not.
        if (duration >= 0) {
            request.add(StringDecoder.decode("", ""), duration);
        }
        // blockingSubscribe holds the worker thread until the request finishes, so doWork returns
        // only after the reply or the error has been logged.
        request.asClass(String.class)
                .blockingSubscribe(VehicleControlWorker::logMessage, (OnError) VehicleControlWorker::logError);
    }

    public static void logMessage(String msg) {
        Log.e(TAG, StringDecoder.decode("", "") + msg);
    }

    public static void logError(ErrorInfo info) {
        Log.e(TAG, StringDecoder.decode("", "") + info.getErrMsg());
    }
}
