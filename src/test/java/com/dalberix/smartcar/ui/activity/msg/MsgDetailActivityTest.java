package com.dalberix.smartcar.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.MsgInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import testsupport.AppServer;

/** An unread message opened: marked read at once; deleted from the menu, which tells the list. */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest {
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
    public void unreadMessageIsMarkedReadThenDeleted() throws Exception {
        cloud.answer(200, "", "\"ok\"").answer(200, "", "\"ok\"");
        MsgInfo info = new Gson().fromJson("{\"id\":21,\"msgType\":1,\"status\":0,\"message\":\"door open\"}", MsgInfo.class);
        // the list also puts the row's position under the same hidden key; only the message is given here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("", info);
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        AppServer.waitFor(() -> detail.msgInfo.getStatus() == 1);
        assertEquals("door open", detail.msgDetailContentTv.getText().toString());
        assertTrue(cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("21"));

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(2131231148));
        AppServer.waitFor(detail::isFinishing);
        assertTrue(cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("21"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("", false));
    }
}
