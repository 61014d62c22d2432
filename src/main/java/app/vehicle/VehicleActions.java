package app.vehicle;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.strings.StringDecoder;

import com.dalberix.smartcar.widget.VehicleControlWorker;
import com.dalberix.smartcar.widget.VehicleStatusWorker;

/**
 * 桌面小组件的车辆操作: the widget's buttons run here as background work: a command is sent to the car
 * (VehicleControlWorker) and the car status is then fetched again (VehicleStatusWorker), which updates the widget.
 */
public final class VehicleActions {

    private VehicleActions() {
    }

    public static void refresh(Context context) {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(VehicleStatusWorker.class));
    }

    public static void sendCommand(Context context, String action) {
        Data input = new Data.Builder().putString(StringDecoder.decode("", ""), action).build();
        OneTimeWorkRequest control = new OneTimeWorkRequest.Builder(VehicleControlWorker.class)
                .setInputData(input)
                .build();
        WorkManager.getInstance(context)
                .beginWith(control)
                .then(OneTimeWorkRequest.from(VehicleStatusWorker.class))
                .enqueue();
    }
}
