package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** Car control over the network through the bottom dialog CarCtrlActivity (extra: 0 engine, 1 doors, ...). */
@RunWith(RobolectricTestRunner.class)
public class CarCtrlActivityTest {
    private static final String UNLOCKED_ENGINE_OFF = "{\"engine\":0,\"lock\":{\"lf\":0,\"lr\":0,\"rf\":0,\"rr\":0}}";
    private AppServer cloud;
    private ActivityController<CarCtrlActivity> screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        AppUtil.lastRequestTime = 0; // the repeat-tap guard counts real time across tests
        UsualParams.getInstance().setCarid("car-7");
        UsualParams.getInstance().setCarStatus(com.blankj.utilcode.util.GsonUtils.fromJson(UNLOCKED_ENGINE_OFF,
                com.dalberix.smartcar.network.entry.CarStatus.class));
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy(); // ends its refresh timer
        UsualParams.getInstance().setCarStatus(null);
        cloud.close();
    }

    private CarCtrlActivity open(int type) {
        Intent intent = new Intent(App.getInstance(), CarCtrlActivity.class).putExtra("", type);
        screen = Robolectric.buildActivity(CarCtrlActivity.class, intent).setup();
        return screen.get();
    }

    private String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private RecordedRequest firstPost() throws InterruptedException {
        RecordedRequest request;
        do {
            request = cloud.server.takeRequest();
        } while (!"POST".equals(request.getMethod()));
        return request;
    }

    @Test
    public void lockCommandReachesServerAndDialogCloses() throws Exception {
        cloud.poll(UNLOCKED_ENGINE_OFF).answer(200, "", "\"ok\"");
        CarCtrlActivity ctrl = open(1);
        assertEquals(ctrl.getString(R.string.str_door_lock), ctrl.carControlDialogTitleTv.getText().toString());
        AppServer.click(ctrl.positiveBt);
        AppServer.waitFor(ctrl::isFinishing);
        assertTrue(firstPost().getBody().readUtf8().contains("car-7"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void commandSentBeforeAnyStatusStillClosesTheDialog() {
        UsualParams.getInstance().setCarStatus(null);
        cloud.answer(200, "", "\"ok\"");
        CarCtrlActivity ctrl = open(1);
        AppServer.click(ctrl.positiveBt);
        AppServer.waitFor(ctrl::isFinishing);
    }

    @Test
    public void refusedCommandShowsServerMessageAndStays() {
        cloud.poll(UNLOCKED_ENGINE_OFF).answer(500, "car offline", "null");
        CarCtrlActivity ctrl = open(4);
        AppServer.click(ctrl.positiveBt);
        AppServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("car offline", toastText());
        assertFalse(ctrl.isFinishing());
        assertEquals(View.GONE, ctrl.progressBar.getVisibility());
    }

    @Test
    public void engineStartSendsTheMinutesChosenOnTheWheel() throws Exception {
        cloud.poll(UNLOCKED_ENGINE_OFF).answer(200, "", "\"ok\"");
        // The default-boot-time switch and the device type sit under hidden (empty) store keys: the switch on
        // and the device type the code names ("") make the start ask for the minutes on the wheel.
        SPUtils.getInstance().put("", true);
        UsualParams.getInstance().setDevType("");
        CarCtrlActivity ctrl = open(0);
        AppServer.click(ctrl.positiveBt);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        WheelView wheel = findWheel(picker.getWindow().getDecorView());
        assertEquals(8, wheel.getItemsCount());
        wheel.setCurrentItem(7);
        AppServer.click(picker.findViewById(R.id.btn_time_picker_confirm));
        AppServer.waitFor(ctrl::isFinishing);
        String body = firstPost().getBody().readUtf8();
        assertTrue(body, body.contains("car-7") && body.endsWith("=40"));
    }

    private static WheelView findWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WheelView found = findWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
