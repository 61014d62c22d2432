package com.dalberix.smartcar.network.base;

import static org.junit.Assert.assertEquals;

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
}
