package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarListInfo;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppServer;

/** The select-a-car job: the car checked in the list becomes the current car; unchecked, no car is; the car shown is the one deleted. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCarActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        UsualParams.getInstance().setCarid("");
        UsualParams.getInstance().setCarno("");
        UsualParams.getInstance().setDevid("");
        cloud.close();
    }

    @Test
    public void checkedCarBecomesCurrent() throws Exception {
        cloud.answer(200, "", "{\"total\":1,\"list\":[{\"carid\":\"car-7\",\"devid\":\"dev-7\",\"carno\":\"AB123\","
                        + "\"brand\":\"Acme\",\"car_model\":\"S\",\"car_role\":1}]}")
                .answer(200, "", "{\"carinfo\":{\"car_role\":1,\"e_contact\":\"13900000000\",\"winconfig\":{\"state\":1,\"ctrl\":1}},"
                        + "\"DevInfo\":{\"dev_name\":\"imei-7\",\"type\":\"A\",\"bt_code\":{\"key\":\"k\"}}}");
        ChangeCarActivity screen = Robolectric.buildActivity(ChangeCarActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.change_car_rv_change_car);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation
        AppServer.waitFor(() -> list.getChildCount() == 1);
        View check = list.getChildAt(0).findViewById(R.id.car_list_cb);
        AppServer.click(check);
        AppServer.waitFor(() -> "car-7".equals(UsualParams.getInstance().getCarid()));
        assertEquals("AB123", UsualParams.getInstance().getCarno());
        assertEquals("dev-7", UsualParams.getInstance().getDevid());
        assertEquals("Acme S", UsualParams.getInstance().getCarModel());
        cloud.server.takeRequest();
        assertTrue(cloud.server.takeRequest().getPath().contains("car-7"));
    }

    /** Shows the one car of the cloud's list (the current car when its id is given) and returns its row. */
    private View listedCar(String currentCarid) {
        UsualParams.getInstance().setCarid(currentCarid);
        cloud.answer(200, "", "{\"total\":1,\"list\":[{\"carid\":\"car-7\",\"devid\":\"dev-7\",\"carno\":\"AB123\","
                + "\"brand\":\"Acme\",\"car_model\":\"S\",\"car_role\":1}]}");
        ChangeCarActivity screen = Robolectric.buildActivity(ChangeCarActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.change_car_rv_change_car);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation
        AppServer.waitFor(() -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    @Test
    public void uncheckedCurrentCarIsCleared() throws Exception {
        View check = listedCar("car-7").findViewById(R.id.car_list_cb);
        cloud.answer(200, "", "\"\"");
        AppServer.click(check);
        // Store keys are hidden (all ""): the flags set after the answer share the car id's key, so its text is gone.
        assertTrue(TextUtils.isEmpty(UsualParams.getInstance().getCarid()));
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 2);
        cloud.server.takeRequest();
        assertFalse(cloud.server.takeRequest().getPath().contains("car-7"));
    }

    @Test
    public void aCarDeletedWhileSearchingIsTheOneShown() throws Exception {
        cloud.answer(200, "", "{\"total\":2,\"list\":[{\"carid\":\"car-A\",\"carno\":\"AA111\",\"car_role\":1},"
                + "{\"carid\":\"car-B\",\"carno\":\"BB222\",\"car_role\":1}]}");
        ChangeCarActivity screen = Robolectric.buildActivity(ChangeCarActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.change_car_rv_change_car);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) screen.findViewById(R.id.searchedit)).setText("bb");
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        AppServer.click(list.getChildAt(0).findViewById(R.id.car_list_delete_bt));
        cloud.answer(200, "", "\"\"");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppServer.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        cloud.server.takeRequest();
        assertTrue(cloud.server.takeRequest().getPath().contains("car-B"));
        assertEquals(1, screen.getCarList().size());
        assertEquals("car-A", ((CarListInfo) screen.getCarList().get(0)).getCarid());
    }

    @Test
    public void payPageOpensOnceNotOnEachRefresh() throws Exception {
        String cars = "{\"total\":1,\"list\":[{\"carid\":\"car-7\",\"carno\":\"AB123\",\"car_role\":1}]}";
        cloud.answer(200, "", cars).answer(200, "", cars);
        Intent pay = new Intent().putExtra("", "order-1"); // the pay order id's key is hidden ("")
        ActivityController<ChangeCarActivity> screen = Robolectric.buildActivity(ChangeCarActivity.class, pay).setup();
        RecyclerView list = screen.get().findViewById(R.id.change_car_rv_change_car);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation
        AppServer.waitFor(() -> list.getChildCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(WebViewActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().resume(); // back from the pay page: the list refreshes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 2 && list.getChildCount() == 1);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
