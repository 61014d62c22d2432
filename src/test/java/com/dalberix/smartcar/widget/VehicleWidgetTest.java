package com.dalberix.smartcar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.vehicle.VehicleActions;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;
import updater.WidgetUpdater;

/**
 * The home-screen widget's background jobs, on WorkManager run in place (what its test helpers do; they are
 * not served): the car status behind the widget, a button's command then the status, the refresh after boot.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleWidgetTest {
    private AppServer cloud;
    private final Context context = App.getInstance();

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        UsualParams.getInstance().setCarid("car-7");
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(Runnable::run), true));
    }

    /**
     * The status job ends with a broadcast to the provider, whose hidden actions are all "": it takes it for
     * its refresh button and asks for the status again. That second ask is refused, which ends the round.
     */
    private void refusedSecondStatus() {
        cloud.answer(500, "stop", "null");
    }

    @After
    public void tearDown() throws Exception {
        WorkManagerImpl.setDelegate(null);
        cloud.close();
    }

    @Test
    public void refreshStoresServerStateAndUpdatesWidget() throws Exception {
        cloud.answer(200, "", "{\"engine\":3,\"door\":{\"trunk\":1}}");
        refusedSecondStatus();
        VehicleActions.refresh(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("car-7", cloud.server.takeRequest().getRequestUrl().queryParameter(""));
        // All the state keys are hidden (""): the last one written, the trunk, is what is stored. The provider
        // reads the location as a string under that same key, so its drawing of a stored state is not run here.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("", false));
        Intent update = shadowOf(App.getInstance()).getBroadcastIntents().get(0);
        assertEquals(VehicleWidgetProvider.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void widgetShowsPlateAndNoStateBeforeTheFirstStatus() {
        UsualParams.getInstance().setCarno("B-12345");
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(VehicleWidgetProvider.class,
                R.layout.layout_widget_vehicle);
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
        assertEquals("B-12345", ((TextView) widget.findViewById(R.id.tv_current_cars)).getText().toString());
        assertEquals(context.getColor(R.color.color_main_yellow),
                ((TextView) widget.findViewById(R.id.tv_vehicle_state)).getCurrentTextColor());
        assertEquals(View.GONE, widget.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void commandIsSentThenStatusFetched() throws Exception {
        cloud.answer(200, "", "\"ok\"").answer(200, "", "{\"engine\":3}");
        refusedSecondStatus();
        VehicleActions.sendCommand(context, "unlock");
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest command = cloud.server.takeRequest();
        assertEquals("POST", command.getMethod());
        assertEquals("=car-7&=unlock", command.getBody().readUtf8());
        assertEquals("GET", cloud.server.takeRequest().getMethod());
    }

    @Test
    public void bootSchedulesTheRefresh() throws Exception {
        cloud.answer(200, "", "{\"engine\":0}");
        refusedSecondStatus();
        // The boot actions the receiver answers are hidden (""), so the broadcast carries that action.
        new BootReceiver().onReceive(context, new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GET", cloud.server.takeRequest().getMethod());
        // Periodic: after its run the refresh waits for the next period.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(WidgetUpdater.WORK_NAME).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
