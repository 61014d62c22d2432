package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dalberix.smartcar.network.base.UsualParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppServer;

/** The app-lock switch: with no pattern yet it opens the drawing page; with one it turns the lock on and off. */
@RunWith(RobolectricTestRunner.class)
public class AppPatternLockActivityTest {

    @After
    public void tearDown() {
        UsualParams.getInstance().setPatternPwd("");
        SPUtils.getInstance().clear(true);
    }

    @Test
    public void switchAsksForAPatternFirstThenTogglesTheLock() {
        AppPatternLockActivity lock = Robolectric.buildActivity(AppPatternLockActivity.class).setup().get();
        AppServer.click(lock.patternLockSwitch);
        assertEquals(PatternLockerSettingActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

        UsualParams.getInstance().setPatternPwd("stored");
        // the first click left the box ticked: off, then on again
        AppServer.click(lock.patternLockSwitch);
        AppServer.click(lock.patternLockSwitch);
        assertTrue(UsualParams.getInstance().isEnablePatternLock());
        assertEquals(View.VISIBLE, lock.changePatternPwdView.getVisibility());

        AppServer.click(lock.patternLockSwitch);
        assertFalse(UsualParams.getInstance().isEnablePatternLock());
        assertEquals(View.GONE, lock.changePatternPwdView.getVisibility());
    }
}
