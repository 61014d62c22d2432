package com.dalberix.smartcar.ui.activity.msg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dalberix.smartcar.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import testsupport.AppServer;

/** Message settings: the switches the server lists; a switch turned off sends the whole config. */
@RunWith(RobolectricTestRunner.class)
public class MsgSettingListActivityTest {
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
    public void switchTurnedOffIsSentToTheServer() throws Exception {
        cloud.answer(200, "", "[{\"key\":\"alert\",\"name\":\"Alarms\",\"value\":1},{\"key\":\"pay\",\"name\":\"Pay\",\"value\":1}]");
        MsgSettingListActivity settings = Robolectric.buildActivity(MsgSettingListActivity.class).setup().get();
        AppServer.waitFor(() -> settings.carLendListRv.getChildCount() == 2);
        cloud.server.takeRequest(5, TimeUnit.SECONDS);

        cloud.answer(200, "saved", "null");
        View alertSwitch = settings.carLendListRv.getChildAt(0).findViewById(R.id.msg_settings_system_switch);
        AppServer.click(alertSwitch);
        String body = URLDecoder.decode(cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        JSONObject sent = new JSONObject(body.substring(body.indexOf('{')));
        assertEquals(0, sent.getInt("alert"));
        assertEquals(1, sent.getInt("pay"));
        AppServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("saved", toast.getText().toString());
    }
}
