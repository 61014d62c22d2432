package com.dalberix.smartcar.ui.activity.car.lendnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import testsupport.AppServer;

/** Inviting by phone: no number sends nothing; a number is sent with the invite, and the success page follows. */
@RunWith(RobolectricTestRunner.class)
public class LendPhoneActivityTest {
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
    public void phoneInviteIsSentAndOpensTheSuccessPage() throws Exception {
        // the invite's id arrives under the hidden extra key, like the other extras LendWayActivity puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LendPhoneActivity.class).putExtra("", "inv-5");
        LendPhoneActivity phone = Robolectric.buildActivity(LendPhoneActivity.class, intent).setup().get();
        AppServer.click(phone.btnInvite);
        assertEquals(0, cloud.server.getRequestCount());

        cloud.answer(200, "", "\"sent\"");
        phone.etPhone.setText("13600000000");
        phone.etRemark.setText("brother");
        AppServer.click(phone.btnInvite);
        AppServer.waitFor(phone::isFinishing);
        String body = cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body.contains("inv-5") && body.contains("13600000000") && body.contains("brother"));
        Intent success = shadowOf(phone).getNextStartedActivity();
        assertEquals(LendSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
    }
}
