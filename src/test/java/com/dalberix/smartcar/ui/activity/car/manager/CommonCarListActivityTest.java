package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalberix.smartcar.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppServer;

/** The car's task list: a task's switch starts it on the cloud. */
@RunWith(RobolectricTestRunner.class)
public class CommonCarListActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    @Test
    public void refusedStartEndsTheLoading() {
        cloud.answer(200, "", "{\"curPage\":1,\"total\":1,\"list\":[{\"start_id\":11,\"hours\":7,\"minutes\":30,\"status\":0}]}")
                .answer(500, "car offline", "null");
        CommonCarListActivity list = Robolectric.buildActivity(CommonCarListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation
        AppServer.waitFor(() -> list.recyclerView.getChildCount() == 1);
        AppServer.click(list.recyclerView.getChildAt(0).findViewById(R.id.car_task_item_cb));
        AppServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(list.loadingDialog.isShowing());
    }
}
