package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppServer;

/** The pre-start task list: the server's tasks, switching one, deleting one from its swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class CarPreStartListActivityTest {
    private static final String TASKS = "{\"curPage\":1,\"pageCount\":1,\"total\":2,\"list\":["
            + "{\"start_id\":11,\"hours\":7,\"minutes\":30,\"status\":1,\"taskMinute\":\"15\","
            + "\"weekdays\":\"[{\\\"key\\\":\\\"1\\\"},{\\\"key\\\":\\\"3\\\"}]\"},"
            + "{\"start_id\":12,\"hours\":18,\"minutes\":5,\"status\":0,\"taskMinute\":\"20\",\"weekdays\":\"\"}]}";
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

    private View row(CarPreStartListActivity list, int position) {
        list.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.mRecyclerView.layout(0, 0, 1080, 1920);
        return list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsServerTasksThenSwitchesAndDeletes() throws Exception {
        cloud.answer(200, "", TASKS).answer(200, "", "\"ok\"").answer(200, "", "\"ok\"");
        CarPreStartListActivity list = Robolectric.buildActivity(CarPreStartListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppServer.waitFor(() -> list.adapter.getItemCount() == 2);
        assertEquals(list.getString(R.string.text_block_monday) + list.getString(R.string.text_block_wednesday),
                ((TextView) row(list, 0).findViewById(R.id.car_task_item_repeat_tv)).getText().toString());
        assertEquals(list.getString(R.string.text_car_pool_once),
                ((TextView) row(list, 1).findViewById(R.id.car_task_item_repeat_tv)).getText().toString());
        assertEquals("car-7", cloud.server.takeRequest().getRequestUrl().queryParameter(""));

        AppServer.click(row(list, 0).findViewById(R.id.car_task_item_cb));
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 2);
        assertEquals("=11&=0", cloud.server.takeRequest().getBody().readUtf8());

        // The swipe menu's delete item, as the recycler reports it: right menu, first item, on row 1.
        Class<?> controller = Class.forName("com.yanzhenjie.recyclerview.Controller");
        Object closer = Proxy.newProxyInstance(controller.getClassLoader(), new Class<?>[]{controller},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        SwipeMenuBridge bridge = (SwipeMenuBridge) SwipeMenuBridge.class
                .getConstructor(controller, int.class, int.class).newInstance(closer, -1, 0);
        list.itemMenuClickListener.onItemClick(bridge, 1);
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_confirm_cancel));
        AppServer.waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("=12", cloud.server.takeRequest().getBody().readUtf8());
    }
}
