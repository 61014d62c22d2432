package com.dalberix.smartcar.ui.activity.car.location.fence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalberix.smartcar.R;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** The geofence list: a fence deleted through its swipe menu is sent by its id and leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class FenceListActivityTest {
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
    public void swipeMenuDeletesTheFence() throws Exception {
        cloud.answer(200, "", "{\"total\":1,\"list\":[{\"fid\":\"f-1\",\"name\":\"Home\",\"radius\":\"3\",\"carno\":\"AB123\"}]}");
        FenceListActivity screen = Robolectric.buildActivity(FenceListActivity.class).setup().get();
        SwipeRecyclerView list = screen.findViewById(R.id.fenceList_listView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation
        AppServer.waitFor(() -> list.getChildCount() == 1);
        cloud.answer(200, "", "\"\"");
        AppServer.click(menuItemOf((ViewGroup) list.getChildAt(0)));
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_confirm_cancel));
        AppServer.waitFor(() -> screen.fenceList.isEmpty());
        cloud.server.takeRequest();
        RecordedRequest delete = cloud.server.takeRequest();
        assertEquals("POST", delete.getMethod());
        assertEquals("=f-1", delete.getBody().readUtf8());
    }

    /** The first item of the row's swipe menu (the right menu: the row has no other). */
    private static View menuItemOf(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof SwipeMenuView && ((ViewGroup) child).getChildCount() > 0) {
                return ((ViewGroup) child).getChildAt(0);
            }
        }
        throw new AssertionError("no swipe menu");
    }
}
