package com.dalberix.smartcar.ui.fragment.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarStatus;
import com.dalberix.smartcar.ui.activity.car.manager.AirControlActivity;
import com.dalberix.smartcar.ui.activity.car.manager.CarCtrlActivity;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import app.util.AppUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/**
 * The rules on the dashboard's control tiles: who may open them, an expired service, the engine state. The
 * dashboard's own requests stay unanswered. Role, expiry days and borrow rights sit under the same hidden store
 * key (""), so each test sets the one it needs last.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInHomeTileRulesTest {
    private AppServer cloud;
    private HomeActivity home;
    private ActivityController<HomeActivity> screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        AppUtil.lastClickTime = 0; // the tiles' click guard counts real time across tests
        UsualParams.getInstance().setCarid("car-7");
    }

    @After
    public void tearDown() throws Exception {
        screen.stop().destroy(); // ends the dashboard's status timer
        UsualParams.getInstance().setCarStatus(null);
        UsualParams.getInstance().setBorrowNewAuth("");
        cloud.close();
    }

    private void status(int engine) {
        UsualParams.getInstance().setCarStatus(GsonUtils.fromJson("{\"engine\":" + engine + "}", CarStatus.class));
    }

    private void openHome() {
        // The dashboard's onResume asks for the location service under its hidden (empty) name, which is no
        // service, so the tiles are clicked on the started dashboard.
        screen = Robolectric.buildActivity(HomeActivity.class).create().start();
        home = screen.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
    }

    /** The cloud answers the requests that match with this status; the others stay unanswered. */
    private void answer(Predicate<RecordedRequest> match, int status) {
        cloud.server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return match.test(request) ? new MockResponse().setBody("{\"status\":" + status
                        + ",\"message\":\"\",\"data\":1}") : super.dispatch(request);
            }
        });
    }

    private Intent clickTile(int id) {
        AppUtil.lastClickTime = 0;
        AppServer.click(home.carFragment.getView().findViewById(id));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void airTileOpensEngineDialogWhileEngineIsOff() {
        openHome();
        status(0);
        App.getInstance().bluetoothService = null; // no box paired: the network path, without the online check
        Intent started = clickTile(R.id.ll_air_state);
        assertEquals(CarCtrlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("", -1));
    }

    @Test
    public void borrowerNeedsTheAirRight() {
        openHome();
        status(3);
        // No box paired, so no expiry notice comes first (it reads the same hidden key as the role).
        App.getInstance().bluetoothService = null;
        UsualParams.getInstance().setBorrowNewAuth(App.getInstance().getString(R.string.car_in_home_auth_key_5));
        UsualParams.getInstance().setCarRole(0);
        assertEquals(AirControlActivity.class.getName(), clickTile(R.id.ll_air_state).getComponent().getClassName());

        UsualParams.getInstance().setBorrowNewAuth("other right");
        UsualParams.getInstance().setCarRole(0);
        assertNull(clickTile(R.id.ll_air_state));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.car_in_home_toast_8), text.getText().toString());
    }

    @Test
    public void expiredServiceBlocksTheControl() {
        openHome();
        status(0);
        UsualParams.getInstance().setExpireDays(3);
        assertNull(clickTile(R.id.lock_state_view));
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_two_button);
        assertEquals(home.getString(R.string.car_in_home_title_2), notice.getText().toString());
    }

    @Test
    public void failedSmartLockStatusEndsTheLoading() {
        UsualParams.getInstance().setDevid("dev-3");
        answer(r -> r.getPath().contains("dev-3"), 500);
        openHome();
        clickTile(R.id.ll_ble_setup);
        AppServer.waitFor(() -> !home.carFragment.isLoading());
    }

    @Test
    public void engineStartSentWithoutALoadedStatusIsNoError() {
        answer(r -> "POST".equals(r.getMethod()) && r.getBody().clone().readUtf8().contains("car-7"), 200);
        openHome();
        home.carFragment.optionsPicker.show();
        AppServer.click(home.carFragment.optionsPicker.getDialogContainerLayout().findViewById(R.id.bt_ok));
        AppServer.waitFor(() -> !home.carFragment.isLoading());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
