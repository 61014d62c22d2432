package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.WarningDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppServer;

/** The pre-start task list: a task's switch sends its new state to the cloud; a long press opens its menu. */
@RunWith(RobolectricTestRunner.class)
public class CarTaskListActivityTest {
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
    public void refusedSwitchEndsTheLoading() {
        cloud.answer(200, "", "{\"curPage\":1,\"total\":1,\"list\":[{\"start_id\":11,\"hours\":7,\"minutes\":30,\"status\":0}]}")
                .answer(500, "car offline", "null");
        CarTaskListActivity list = Robolectric.buildActivity(CarTaskListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation
        AppServer.waitFor(() -> list.carTaskRv.getChildCount() == 1);
        AppServer.click(list.carTaskRv.getChildAt(0).findViewById(R.id.car_task_item_cb));
        AppServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(list.loadingDialog.isShowing());
    }

    @Test
    public void longPressOpensTheMenuAndNotTheTask() {
        cloud.answer(200, "", "{\"curPage\":1,\"total\":1,\"list\":[{\"start_id\":11,\"hours\":7,\"minutes\":30,\"status\":0}]}");
        CarTaskListActivity list = Robolectric.buildActivity(CarTaskListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppServer.waitFor(() -> list.carTaskRv.getChildCount() == 1);
        View row = list.carTaskRv.getChildAt(0).findViewById(R.id.car_task_item_clt);
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held past the long-press time
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void warningDialogShowsAgainAfterItWasClosed() {
        WarningDialog dialog = new WarningDialog(Robolectric.buildActivity(CarTaskListActivity.class).setup().get());
        dialog.show();
        dialog.dismiss();
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
