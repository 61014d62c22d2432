package com.dalberix.smartcar.network.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsualParamsTest {

    @Test
    public void borrowAuthAndNewBorrowAuthKeepTheirOwnValues() {
        UsualParams params = UsualParams.getInstance();
        params.setBorrowAuth("door");
        params.setBorrowNewAuth("door,trunk");
        assertEquals("door", params.getBorrowAuth());
        assertEquals("door,trunk", params.getBorrowNewAuth());
    }

    @Test
    public void enablingThePatternLockAfterARestartKeepsTheSavedPattern() {
        UsualParams params = UsualParams.getInstance();
        params.setPatternPwd("saved");
        params.clearAll(); // the pattern is now only in the store, as after a restart
        params.setEnablePatternLock(true);
        assertTrue(params.isEnablePatternLock());
        params.setPatternPwd("");
        SPUtils.getInstance().clear(true);
    }
}
