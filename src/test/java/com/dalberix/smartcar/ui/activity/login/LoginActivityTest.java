package com.dalberix.smartcar.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppServer;

/** The log-in job through LoginActivity, with the car cloud on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppServer cloud;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private void submit(String phone, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_agree_cb)).setChecked(agreed);
        AppServer.click(login.findViewById(R.id.login_login));
    }

    @Test
    public void goodLoginStoresTokenAndOpensHome() throws Exception {
        cloud.answer(200, "", "{\"token\":\"tk-1\",\"mobile\":\"13800000000\"}")
                .answer(200, "", "{\"user_auth\":{}}")
                .answer(200, "", "{\"imageName\":\"a.png\"}");
        // No box paired: with the store's keys hidden (all empty) its auto-connect flag would be read from the
        // phone number just saved; the BLE job has its own tests.
        App.getInstance().bluetoothService = null;
        submit("13800000000", "secret1", true);
        AppServer.waitFor(login::isFinishing);
        assertEquals("tk-1", UsualParams.getInstance().getToken());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, cloud.server.getRequestCount());
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().contains("13800000000"));
    }

    @Test
    public void refusedLoginShowsServerMessageAndStays() {
        cloud.answer(500, "wrong password", "null");
        submit("13800000000", "secret1", true);
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 1 && ShadowToast.shownToastCount() > 0);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("wrong password", text.getText().toString());
        assertEquals(false, login.isFinishing());
    }

    @Test
    public void rejectedInputSendsNothing() {
        submit("", "secret1", true);
        submit("13800000000", "123", true);
        submit("13800000000", "secret1", false);
        assertEquals(0, cloud.server.getRequestCount());
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
