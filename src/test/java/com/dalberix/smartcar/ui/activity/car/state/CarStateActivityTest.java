package com.dalberix.smartcar.ui.activity.car.state;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import listener.CarStatusManager;

/** The vehicle condition page shows the cached car status and follows its updates. */
@RunWith(RobolectricTestRunner.class)
public class CarStateActivityTest {
    private ActivityController<CarStateActivity> screen;
    private static final String BODY = ",\"window\":{},\"door\":{},\"tirePress\":{\"lf_tirepress\":50,\"rf_tirepress\":50,"
            + "\"lr_tirepress\":50,\"rr_tirepress\":50}}";

    @After
    public void tearDown() {
        screen.pause().stop().destroy(); // ends its timer and status listening
        UsualParams.getInstance().setCarStatus(null);
    }

    private static void status(String json) {
        UsualParams.getInstance().setCarStatus(GsonUtils.fromJson(json, CarStatus.class));
    }

    @Test
    public void showsCachedStatusAndFollowsUpdates() {
        status("{\"bat\":\"12.6\",\"mileage\":\"3456\",\"lock\":{\"lf\":1}" + BODY);
        screen = Robolectric.buildActivity(CarStateActivity.class).setup();
        CarStateActivity state = screen.get();
        assertEquals(state.getString(R.string.battery_value, "12.6"), state.carStateBatteryValueTv.getText().toString());
        assertEquals(state.getString(R.string.oil_value, "3456"), state.carStateOilValueTv.getText().toString());
        assertEquals(state.getString(R.string.unlocked), state.carStateLockTv.getText().toString());
        assertEquals(state.getString(R.string.car_body_exception), state.carStateTv.getText().toString());
        assertEquals(View.VISIBLE, state.car_state_item_bar_rly.getVisibility());

        state.findViewById(R.id.car_state_item_lock_rly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, state.imgCarStateLockBgIv.getVisibility());

        status("{\"bat\":\"12.1\",\"lock\":{\"lf\":0}" + BODY);
        CarStatusManager.getInstance().refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state.getString(R.string.locked), state.carStateLockTv.getText().toString());
        assertEquals(state.getString(R.string.car_body_normal), state.carStateTv.getText().toString());
        assertEquals(state.getString(R.string.battery_value, "12.1"), state.carStateBatteryValueTv.getText().toString());
    }
}
