package com.dalberix.smartcar.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalberix.smartcar.R;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import testsupport.AppServer;

/** A type's messages: swiped to mark one read and delete another; a tapped row opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {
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
    public void swipeMarksReadAndDeletesAndATapOpensTheDetail() throws Exception {
        cloud.answer(200, "", "{\"total\":2,\"list\":[{\"id\":11,\"status\":0,\"message\":\"a\"},"
                + "{\"id\":12,\"status\":0,\"message\":\"b\"}]}");
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppServer.waitFor(() -> list.dataList.size() == 2);
        cloud.server.takeRequest(5, TimeUnit.SECONDS);

        // the swipe menu's first item (right side) marks read, the second asks, then deletes
        cloud.answer(200, "", "\"ok\"").answer(200, "", "\"ok\"");
        list.menuClickListener.onItemClick(new SwipeMenuBridge(new SwipeMenuLayout(list), -1, 0), 0);
        AppServer.waitFor(() -> list.dataList.get(0).getStatus() == 1);
        assertTrue(cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("11"));

        list.menuClickListener.onItemClick(new SwipeMenuBridge(new SwipeMenuLayout(list), -1, 1), 1);
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(2131231148));
        AppServer.waitFor(() -> list.dataList.size() == 1);
        assertTrue(cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("12"));
        assertEquals(11, list.dataList.get(0).getId());

        AppServer.waitFor(() -> list.mRecyclerView.getChildCount() == 1);
        AppServer.click(list.mRecyclerView.getChildAt(0).findViewById(R.id.msg_type_item_lyt));
        assertEquals(MsgDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
