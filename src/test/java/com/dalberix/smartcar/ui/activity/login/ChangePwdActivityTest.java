package com.dalberix.smartcar.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.user.SafetySettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppServer;

/** The change-password job: SafetySettingsActivity's row, ChangePwdActivity, its checks, the way back to Login. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private AppServer cloud;
    private ChangePwdActivity screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        UsualParams.getInstance().setToken("tk-1");
        SafetySettingsActivity settings = Robolectric.buildActivity(SafetySettingsActivity.class).setup().get();
        AppServer.click(settings.findViewById(R.id.change_pwd_on_click_safety_settings_activity));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private void submit(String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.change_pwd_old_et)).setText(old);
        ((EditText) screen.findViewById(R.id.change_pwd_new_et)).setText(password);
        ((EditText) screen.findViewById(R.id.change_pwd_check_et)).setText(again);
        AppServer.click(screen.findViewById(R.id.change_pwd_bt));
    }

    @Test
    public void changedPasswordEndsTheSessionAndOpensLogin() throws Exception {
        cloud.answer(200, "", "\"ok\"");
        submit("secret1", "secret2", "secret2");
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_icon_message) != null);
        String body = cloud.server.takeRequest().getBody().readUtf8();
        assertFalse(body.contains("secret1") || body.contains("secret2"));
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_icon_message));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(UsualParams.getInstance().getToken() == null || UsualParams.getInstance().getToken().isEmpty());
    }

    @Test
    public void shortOrMismatchedPasswordsSendNothing() {
        submit("secret1", "12345", "12345");
        submit("secret1", "secret2", "secret3");
        TextView last = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.confirm_pwd_toast), last.getText().toString());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, cloud.server.getRequestCount());
    }

    @Test
    public void forgottenPasswordOpensTheResetScreen() {
        AppServer.click(screen.findViewById(R.id.register_id));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, Robolectric.buildActivity(RegisterActivity.class, intent).setup().get().actionType);
    }
}
