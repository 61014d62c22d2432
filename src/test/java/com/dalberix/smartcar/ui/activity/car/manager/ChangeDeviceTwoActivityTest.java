package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dalberix.smartcar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppServer;

/** The installer's device change: the old and new boxes looked up by SN, then the change sent with their ids. */
@RunWith(RobolectricTestRunner.class)
public class ChangeDeviceTwoActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    /** Types an SN and leaves the field, as the installer does; waits past the screen's repeat-tap guard. */
    private static void typeAndLeave(ChangeDeviceTwoActivity screen, int field, String sn) throws InterruptedException {
        Thread.sleep(1600);
        EditText edit = screen.findViewById(field);
        edit.requestFocus();
        edit.setText(sn);
        screen.findViewById(R.id.car_change_device_bt).setFocusableInTouchMode(true);
        screen.findViewById(R.id.car_change_device_bt).requestFocus();
    }

    @Test
    public void changeIsSentWithBothBoxesIds() throws Exception {
        cloud.answer(200, "", "{\"ccid\":\"ccid-old\",\"ver\":\"1.0\"}")
                .answer(200, "", "{\"ccid\":\"ccid-new\",\"ver\":\"2.0\"}")
                .answer(200, "", "{\"user_role\":\"1\"}")
                .answer(200, "changed", "null")
                .answer(500, "", "null");
        ChangeDeviceTwoActivity screen = Robolectric.buildActivity(ChangeDeviceTwoActivity.class).setup().get();
        typeAndLeave(screen, R.id.car_change_sn_et_one, "SNOLD1");
        AppServer.waitFor(() -> "ccid-old".equals(screen.oldCcid));
        typeAndLeave(screen, R.id.car_change_sn_et_two, "SNNEW2");
        AppServer.waitFor(() -> "ccid-new".equals(screen.newCcid));
        AppServer.click(screen.findViewById(R.id.car_change_device_bt));
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 5);
        assertEquals(true, cloud.server.takeRequest().getPath().endsWith("SNOLD1"));
        assertEquals(true, cloud.server.takeRequest().getPath().endsWith("SNNEW2"));
        assertEquals("=1", cloud.server.takeRequest().getBody().readUtf8());
        assertEquals("=ccid-new&=ccid-old", cloud.server.takeRequest().getBody().readUtf8());
    }
}
