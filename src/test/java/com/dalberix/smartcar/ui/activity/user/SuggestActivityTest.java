package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppServer;

/** Help: the help page opens in the web page screen; the customer-service dialog hands on to the phone. */
@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    @Test
    public void helpPageOpensAndCustomerServiceIsCalled() {
        SuggestActivity help = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        AppServer.click(help.findViewById(R.id.suggest_url));
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // url and title share the hidden extra key: the title, put last, is what arrives
        assertEquals(help.getString(R.string.help), page.getStringExtra(""));

        AppServer.click(help.findViewById(R.id.feedback));
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(2131231148));
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(null, call.getComponent());
    }
}
