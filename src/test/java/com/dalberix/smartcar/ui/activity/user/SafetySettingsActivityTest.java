package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AppVersion;
import com.dalberix.smartcar.ui.activity.login.LoginActivity;
import com.dalberix.smartcar.ui.view.InputDialog;
import com.telravio.android.trbview.menu.TrbMenuItem;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AesCrypto;
import testsupport.AppServer;

/** The clear-cache, log-out and app-lock jobs of SafetySettingsActivity, and its input dialog shown again. */
@RunWith(RobolectricTestRunner.class)
public class SafetySettingsActivityTest {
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
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        SafetySettingsActivity screen = Robolectric.buildActivity(SafetySettingsActivity.class).get();
        File cached = new File(screen.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        screen = Robolectric.buildActivity(SafetySettingsActivity.class).setup().get();
        TrbMenuItem row = screen.findViewById(R.id.clear_cache_on_click_safety_settings_activity);
        String before = row.endTextView.getText().toString();
        AppServer.click(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cached.exists());
        assertNotEquals(before, row.endTextView.getText().toString());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        UsualParams.getInstance().setToken("tk-1");
        SafetySettingsActivity screen = Robolectric.buildActivity(SafetySettingsActivity.class).setup().get();
        AppServer.click(screen.findViewById(R.id.logout_on_click_safety_settings_activity));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(UsualParams.getInstance().getToken() == null || UsualParams.getInstance().getToken().isEmpty());
    }

    @Test
    public void appLockAsksTheLoginPasswordFirst() {
        SafetySettingsActivity screen = Robolectric.buildActivity(SafetySettingsActivity.class).setup().get();
        View row = screen.findViewById(R.id.applock_on_click_safety_settings_activity);
        AppServer.click(row);
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(screen.getString(R.string.input_can_not_empty), lastToast());

        // The saved (encrypted) login password stands under the store's hidden (empty) key.
        MMKV.defaultMMKV().encode("", "b3RoZXI=");
        Dialog ask = enterPassword(row, "secret1");
        assertEquals(View.VISIBLE, ask.findViewById(R.id.hint_tv).getVisibility());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        MMKV.defaultMMKV().encode("", AesCrypto.encrypt("secret1"));
        enterPassword(row, "secret1");
        assertEquals(AppPatternLockActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inputDialogShowsAgainAfterItWasClosed() {
        InputDialog dialog = new InputDialog(Robolectric.buildActivity(SafetySettingsActivity.class).setup().get());
        dialog.show();
        dialog.dismiss();
        dialog.show();
        assertTrue(dialog.getDialog().isShowing());
    }

    private static Dialog enterPassword(View row, String password) {
        AppServer.click(row);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et)).setText(password);
        AppServer.click(ask.findViewById(R.id.btn_ok));
        return ask;
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void checkUpdateRowChecksTheVersion() {
        SafetySettingsActivity screen = Robolectric.buildActivity(SafetySettingsActivity.class).setup().get();
        AppServer.click(screen.findViewById(R.id.check_update_on_click_safety_settings_activity));
        assertEquals(screen.getString(R.string.app_latest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpdateRowOffersAVersionWithATwoDigitPart() {
        SafetySettingsActivity screen = Robolectric.buildActivity(SafetySettingsActivity.class).setup().get();
        shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).versionName = "9.0";
        AppVersion latest = new AppVersion();
        latest.setVer("10.0");
        App.getInstance().appVersion = latest;
        AppServer.click(screen.findViewById(R.id.check_update_on_click_safety_settings_activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteAccountRowOpensItsScreen() {
        SafetySettingsActivity screen = Robolectric.buildActivity(SafetySettingsActivity.class).setup().get();
        AppServer.click(screen.findViewById(R.id.destorycount_on_click_safety_settings_activity));
        assertEquals(DestroyCountActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
