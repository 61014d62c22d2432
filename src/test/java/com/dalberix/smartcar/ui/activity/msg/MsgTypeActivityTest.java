package com.dalberix.smartcar.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalberix.smartcar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppServer;

/** The message centre: one row per message type with its count; a row opens that type's list. */
@RunWith(RobolectricTestRunner.class)
public class MsgTypeActivityTest {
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
    public void listsTheTypesWithTheirCountsAndOpensOne() {
        cloud.answer(200, "", "{\"alert\":{\"total\":3,\"message\":\"door open\"},\"fence\":{\"total\":2},"
                + "\"pay\":{\"total\":1},\"system\":{\"total\":0}}");
        MsgTypeActivity centre = Robolectric.buildActivity(MsgTypeActivity.class).setup().get();
        AppServer.waitFor(() -> centre.dataList.size() == 3);
        assertEquals(3, centre.dataList.size());
        assertEquals(3, centre.dataList.get(1).getTotal());
        TextView alertCount = centre.recyclerView.getChildAt(0).findViewById(R.id.msg_type_item_count_tv);
        assertEquals("3", alertCount.getText().toString());

        AppServer.click(centre.recyclerView.getChildAt(1).findViewById(R.id.msg_type_item_lyt));
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("", 0));
    }
}
