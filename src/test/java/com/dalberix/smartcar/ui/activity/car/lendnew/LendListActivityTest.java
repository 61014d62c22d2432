package com.dalberix.smartcar.ui.activity.car.lendnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalberix.smartcar.network.base.UsualParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.util.AppConstants;
import testsupport.AppServer;

/** The share list: what it loads, and where each kind of share leads. */
@RunWith(RobolectricTestRunner.class)
public class LendListActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer().inOrder();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private static String share(String lendid, String accept, String mobile) {
        return "{\"lendid\":\"" + lendid + "\",\"invite_accept\":\"" + accept + "\",\"mobile\":\"" + mobile
                + "\",\"end_time\":\"x\",\"new_auth_list\":[{\"name\":\"door\",\"value\":[\"1\",\"2\"]},"
                + "{\"name\":\"all\",\"value\":[\"2\",\"3\"]}]}";
    }

    @Test
    public void loadsSharesAndOpensTheInviteOrTheSuccessPageByItsState() {
        // The invite states compare with hidden (empty) strings: "" is the state of an open invite.
        cloud.answer(200, "", "[{\"name\":\"door\",\"value\":[\"1\"]}]")
                .answer(200, "", "\"pke\"")
                .answer(200, "", "0")
                .answer(200, "", "{\"total\":1,\"list\":[{\"total\":3,\"carno\":\"A1\",\"list\":["
                        + share("7", "", "") + "," + share("8", "", "13800000000") + "," + share("9", "1", "") + "]}]}")
                .answer(200, "", "3")
                .answer(200, "", "1");
        ActivityController<LendListActivity> screen = Robolectric.buildActivity(LendListActivity.class).create();
        LendListActivity list = screen.get();
        // A row formats its end time with the hidden (empty) date pattern, which parses nothing and throws: the
        // list view is kept from laying rows out; its item clicks still run.
        list.lvShares.setVisibility(View.GONE);
        screen.start().postCreate(null).resume().visible();
        AppServer.waitFor(() -> list.shares.size() == 3);
        assertEquals(6, cloud.server.getRequestCount());
        assertEquals(1, UsualParams.getInstance().getAllAuthInfos().size());
        assertEquals(3, AppConstants.wirelessShareNum);
        assertEquals(1, AppConstants.bleShareNum);
        assertEquals(View.VISIBLE, list.llClear.getVisibility());
        assertEquals(View.GONE, list.ivNoShares.getVisibility());

        ShadowActivity shadow = shadowOf(list);
        list.lvShares.performItemClick(null, 0, 0);
        Intent invite = shadow.getNextStartedActivity();
        assertEquals(LendWayActivity.class.getName(), invite.getComponent().getClassName());
        // each permission value once, in order (extras share the hidden key: the last one is the value list)
        assertEquals(Arrays.asList("1", "2", "3"), invite.getSerializableExtra(""));

        list.lvShares.performItemClick(null, 1, 1);
        assertEquals(LendSuccessActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        list.lvShares.performItemClick(null, 2, 2);
        assertNull(shadow.getNextStartedActivity());
    }
}
