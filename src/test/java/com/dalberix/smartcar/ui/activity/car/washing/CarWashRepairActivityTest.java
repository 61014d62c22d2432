package com.dalberix.smartcar.ui.activity.car.washing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarStatus;
import com.dalberix.smartcar.ui.view.WashRepairModelDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppServer;

/** Wash / maintenance mode: the switch sends `ctrl`, the screen polls the car status until its timeout. */
@RunWith(RobolectricTestRunner.class)
public class CarWashRepairActivityTest {
    private static final String LOCK_ACTIVE = "{\"lock\":{\"lf\":1},\"repair\":\"0\"}";
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        UsualParams.getInstance().setCarid("car-7");
        UsualParams.getInstance().setCarStatus(GsonUtils.fromJson(LOCK_ACTIVE, CarStatus.class));
    }

    @After
    public void tearDown() throws Exception {
        UsualParams.getInstance().setCarStatus(null);
        cloud.close();
    }

    @Test
    public void switchOnSendsCommandThenPollsUntilTimeout() throws Exception {
        cloud.poll(LOCK_ACTIVE).answer(200, "", "\"ok\"");
        CarWashRepairActivity wash = Robolectric.buildActivity(CarWashRepairActivity.class).setup().get();
        AppServer.click(wash.carWashRepairSwitch);
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_confirm_cancel));
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 1);
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().contains("car-7"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 2);
        assertEquals("GET", cloud.server.takeRequest().getMethod());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.warning_dialog_content_tv);
        assertEquals(wash.getString(R.string.remote_control_timeout_tip), tip.getText().toString());
    }

    @Test
    public void cancelledConfirmTurnsTheSwitchBackOffAndSendsNothing() {
        cloud.poll(LOCK_ACTIVE);
        CarWashRepairActivity wash = Robolectric.buildActivity(CarWashRepairActivity.class).setup().get();
        AppServer.click(wash.carWashRepairSwitch);
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_confirm_cancel));
        assertFalse(wash.carWashRepairSwitch.isChecked());
        assertEquals(0, cloud.server.getRequestCount());
    }

    @Test
    public void washRepairModelDialogShowsAgainAfterItWasClosed() {
        cloud.poll(LOCK_ACTIVE);
        WashRepairModelDialog dialog = new WashRepairModelDialog(Robolectric.buildActivity(CarWashRepairActivity.class).setup().get());
        dialog.show();
        dialog.dismiss();
        dialog.show();
        assertTrue(dialog.dialog.isShowing());
    }
}
