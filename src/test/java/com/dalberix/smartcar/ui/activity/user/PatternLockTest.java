package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import patternlock.CellBean;
import patternlock.CellFactory;

/** The pattern lock: set by drawing twice, failures counted to the limit, and asked again after 10 s off. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    @After
    public void tearDown() {
        UsualParams.getInstance().setPatternPwd("");
        SPUtils.getInstance().clear(true);
    }

    /** Drags a finger through the given cells of the 3x3 grid (ids 0-8, row by row). */
    private static void draw(View locker, int... ids) {
        if (locker.getWidth() == 0) {
            locker.layout(0, 0, 900, 900);
        }
        List<CellBean> cells = CellFactory.INSTANCE.createCells(locker.getWidth(), locker.getHeight());
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ids.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            CellBean cell = cells.get(ids[i]);
            locker.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell.getX(), cell.getY(), 0));
        }
        CellBean last = cells.get(ids[ids.length - 1]);
        locker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, last.getX(), last.getY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void patternIsSetByDrawingItTwiceTheSame() {
        PatternLockerSettingActivity setting = Robolectric.buildActivity(PatternLockerSettingActivity.class).setup().get();
        View locker = setting.lockSettingPatternLockerView;
        draw(locker, 0, 1, 2);
        assertFalse(setting.patternManager.isPassed());
        draw(locker, 0, 1, 2, 5);
        assertTrue(setting.patternManager.isPassed());
        draw(locker, 0, 1, 2, 4);
        assertFalse(setting.patternManager.isPassed());
        draw(locker, 0, 1, 2, 5);
        draw(locker, 0, 1, 2, 5);
        assertTrue(setting.patternManager.isVerified());
        // the next touch enables the lock and closes the page
        draw(locker, 4);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void wrongPatternsAreCountedUntilTheLimitSendsToLogin() {
        PatternLockerCheckActivity check = Robolectric.buildActivity(PatternLockerCheckActivity.class).setup().get();
        View locker = check.lockSettingPatternLockerView;
        draw(locker, 0, 1, 2, 5);
        assertEquals(4, check.patternManager.getRemainingAttempts());
        assertNull(check.warningDialog);
        for (int i = 0; i < 4; i++) {
            draw(locker, 3, 4, 5, 8);
        }
        assertEquals(0, check.patternManager.getRemainingAttempts());
        assertTrue(check.warningDialog.isShowing());

        check.warningDialog.getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(check).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("", false));
    }

    /** Stops the screen (display off, or left with Home), and brings it back; says whether the check was opened. */
    private static boolean checkOpenedAfter(ActivityController<SystemSettingsActivity> screen, int seconds, boolean displayOn) {
        Application app = RuntimeEnvironment.getApplication();
        PowerManager power = app.getSystemService(PowerManager.class);
        shadowOf(power).setIsInteractive(displayOn);
        screen.pause().stop();
        // the app reads the wall clock, which the looper's clock does not move: the stop is dated back instead
        App.setStopTime(App.stopTime - seconds * 1000L);
        shadowOf(power).setIsInteractive(true);
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(PatternLockerCheckActivity.class.getName());
    }

    @Test
    public void lockIsAskedOnlyAfterMoreThanTenSecondsStoppedWithTheScreenOff() {
        // the lock counts as on when a pattern is stored (the store's keys are hidden, both sit under "")
        UsualParams.getInstance().setPatternPwd("stored");
        UsualParams.getInstance().setEnablePatternLock(true);
        ActivityController<SystemSettingsActivity> screen = Robolectric.buildActivity(SystemSettingsActivity.class).setup();
        // No box paired: coming back also restarts the BLE auto-connect, whose flag would be read from that string
        App.getInstance().bluetoothService = null;
        assertFalse(checkOpenedAfter(screen, 5, false));
        assertTrue(checkOpenedAfter(screen, 11, false));
    }

    @Test
    public void lockIsAskedAfterLeavingWithHomeWhileTheDisplayStaysOn() {
        UsualParams.getInstance().setPatternPwd("stored");
        UsualParams.getInstance().setEnablePatternLock(true);
        ActivityController<SystemSettingsActivity> screen = Robolectric.buildActivity(SystemSettingsActivity.class).setup();
        App.getInstance().bluetoothService = null;
        assertTrue(checkOpenedAfter(screen, 11, true));
    }
}
