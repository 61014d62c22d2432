package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.SPUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.ui.activity.login.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppServer;

/** A theme chosen: stored, the app restarted through its launch screen, and applied when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsActivityTest {

    @After
    public void tearDown() {
        SPUtils.getInstance().clear(true);
    }

    @Test
    public void lightThemeIsStoredRestartsAndIsAppliedOnTheNextStart() {
        ThemeSettingsActivity theme = Robolectric.buildActivity(ThemeSettingsActivity.class).setup().get();
        assertTrue(theme.theme_dark_cb.isChecked());
        AppServer.click(theme.findViewById(2131231694));
        // the mode is stored (under the hidden key) and set at once, which recreates the page
        assertEquals(1, SPUtils.getInstance().getInt("", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(SplashActivity.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        App.getInstance().initAfterCheck();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
