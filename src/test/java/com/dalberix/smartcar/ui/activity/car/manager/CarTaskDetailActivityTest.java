package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.blankj.utilcode.util.GsonUtils;
import com.contrarywind.view.WheelView;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarTaskListInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppServer;

/**
 * A pre-start task's editor: start time, repeat days and run minutes reach `carTaskAddOrEdit`, sent in the
 * order task id, car, hours, minutes, repeat days, run minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTaskDetailActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        UsualParams.getInstance().setCarid("car-7");
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static List<WheelView> wheels(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), WheelView.class, new ArrayList<>());
    }

    private String save(CarTaskDetailActivity detail) throws Exception {
        cloud.answer(200, "", "\"ok\"");
        AppServer.click(detail.findViewById(R.id.addTask));
        AppServer.waitFor(detail::isFinishing);
        return cloud.server.takeRequest().getBody().readUtf8();
    }

    @Test
    public void newTaskWithTimeEveryDayAndMinutesReachesServer() throws Exception {
        CarTaskDetailActivity detail = Robolectric.buildActivity(CarTaskDetailActivity.class).setup().get();

        AppServer.click(detail.findViewById(R.id.carTaskSettingStartTimeRl));
        Dialog time = ShadowDialog.getLatestDialog();
        wheels(time).get(3).setCurrentItem(6);
        wheels(time).get(4).setCurrentItem(45);
        List<Button> bar = find(time.getWindow().getDecorView(), Button.class, new ArrayList<>());
        AppServer.click(bar.get(bar.size() - 1));

        AppServer.click(detail.findViewById(R.id.carTaskSettingRepeatRl));
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.option_c_button));
        assertEquals(detail.getString(R.string.everyday), detail.carTaskSettingRepeatTv.getText().toString());

        AppServer.click(detail.findViewById(R.id.carTaskSettingBootTimeRl));
        Dialog minutes = ShadowDialog.getLatestDialog();
        wheels(minutes).get(0).setCurrentItem(1);
        AppServer.click(minutes.findViewById(R.id.okBtn));

        assertEquals("=0&=car-7&=6&=45&=1234567&=10", save(detail));
    }

    @Test
    public void repeatDaysAreEncodedAsDayDigitsAndMinutesRunFrom5To40() throws Exception {
        CarTaskListInfo task = GsonUtils.fromJson("{\"start_id\":11,\"hours\":7,\"minutes\":30,\"taskMinute\":\"15\","
                + "\"weekdaysList\":[0,2]}", CarTaskListInfo.class);
        Intent edit = new Intent(App.getInstance(), CarTaskDetailActivity.class).putExtra("", task);
        CarTaskDetailActivity detail = Robolectric.buildActivity(CarTaskDetailActivity.class, edit).setup().get();

        AppServer.click(detail.findViewById(R.id.carTaskSettingBootTimeRl));
        WheelView wheel = wheels(ShadowDialog.getLatestDialog()).get(0);
        assertEquals(8, wheel.getItemsCount());
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCurrentItem(0);
        assertEquals("5", wheel.getCurrentItemValue());
        wheel.setCurrentItem(7);
        assertEquals("40", wheel.getCurrentItemValue());
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));

        // Day 0 (Sunday as the server may send it) shows as the seventh box and is sent as 7.
        AppServer.click(detail.findViewById(R.id.carTaskSettingRepeatRl));
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.option_a_button));
        Dialog days = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) days.findViewById(R.id.check_box7)).isChecked());
        ((CheckBox) days.findViewById(R.id.check_box3)).setChecked(true);
        AppServer.click(days.findViewById(R.id.message_view_check_box_list));

        String body = save(detail);
        assertTrue(body, body.startsWith("=11&=car-7&=7&=30&="));
        assertEquals("=237&=40", body.substring(body.length() - 8));
    }
}
