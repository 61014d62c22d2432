package updater;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dalberix.smartcar.widget.VehicleStatusWorker;

import java.util.concurrent.TimeUnit;

/**
 * 小组件定时刷新: after the device starts, the car status behind the widget is fetched again at
 * WorkManager's shortest period.
 */
public final class WidgetUpdater {
    public static final String WORK_NAME = "vehicle_widget_refresh";

    private WidgetUpdater() {
    }

    public static void update(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(VehicleStatusWorker.class,
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS).build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, request);
    }
}
