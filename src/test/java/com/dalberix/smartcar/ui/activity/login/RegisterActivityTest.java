package com.dalberix.smartcar.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.smartcar.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** The register and reset-password jobs: Login's links, RegisterActivity's code button, its checks and answers. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    /** Opens RegisterActivity the way Login's link does. */
    private RegisterActivity openFromLogin(int link) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppServer.click(login.findViewById(link));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void fill(RegisterActivity screen, String phone, String code, String password, String again) {
        ((EditText) screen.findViewById(R.id.register_username_et)).setText(phone);
        ((EditText) screen.findViewById(R.id.register_code_et)).setText(code);
        ((EditText) screen.findViewById(R.id.register_password_et)).setText(password);
        ((EditText) screen.findViewById(R.id.register_check_password_et)).setText(again);
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Asks for the SMS code and waits for the answer. */
    private void requestCode(RegisterActivity screen) {
        cloud.answer(200, "", "\"code sent\"");
        AppServer.click(screen.findViewById(R.id.chronometer));
        AppServer.waitFor(() -> !screen.findViewById(R.id.chronometer).isEnabled());
    }

    @Test
    public void registerSendsCodeAndAccountThenReturnsToLogin() throws Exception {
        RegisterActivity screen = openFromLogin(R.id.login_register_tv);
        fill(screen, "13800000000", "", "", "");
        requestCode(screen);
        assertEquals("code sent", lastToast());
        RecordedRequest code = cloud.server.takeRequest();
        assertTrue(code.getBody().readUtf8().contains("13800000000"));

        fill(screen, "13800000000", "4711", "secret1", "secret1");
        cloud.answer(200, "", "\"ok\"");
        AppServer.click(screen.findViewById(R.id.register_bt));
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        String body = cloud.server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("13800000000") && body.contains("4711") && !body.contains("secret1"));

        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetPasswordSendsTheNewPasswordAndReturnsToLogin() throws Exception {
        RegisterActivity screen = openFromLogin(R.id.login_reset_pwd_tv);
        assertEquals(2, screen.actionType);
        fill(screen, "13800000000", "", "", "");
        requestCode(screen);
        fill(screen, "13800000000", "4711", "secret2", "secret2");
        cloud.answer(200, "", "\"ok\"");
        AppServer.click(screen.findViewById(R.id.register_bt));
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_icon_message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(2, cloud.server.getRequestCount());
        AppServer.click(done.findViewById(R.id.btn_confirm_icon_message));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectedInputSendsNothing() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        AppServer.click(screen.findViewById(R.id.chronometer));
        assertEquals(screen.getString(R.string.username_not_null), lastToast());
        fill(screen, "13800000000", "4711", "secret1", "secret1");
        AppServer.click(screen.findViewById(R.id.register_bt));
        assertEquals(screen.getString(R.string.verify_code_err), lastToast());
        screen.lastCodeSentTime = System.currentTimeMillis();
        fill(screen, "13800000000", "4711", "12345", "12345");
        AppServer.click(screen.findViewById(R.id.register_bt));
        assertEquals(screen.getString(R.string.passwd_err), lastToast());
        fill(screen, "13800000000", "4711", "secret1", "secret2");
        AppServer.click(screen.findViewById(R.id.register_bt));
        assertEquals(screen.getString(R.string.passwd_different), lastToast());
        assertEquals(0, cloud.server.getRequestCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void countdownReenablesTheCodeButton() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The host reports the activity's window as gone, and a Chronometer only ticks in a visible window.
        screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        fill(screen, "13800000000", "", "", "");
        requestCode(screen);
        View button = screen.findViewById(R.id.chronometer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals(screen.getString(R.string.get_code), ((TextView) button).getText().toString());
    }
}
