package com.dalberix.smartcar.ui.activity.car.lendnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalberix.smartcar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import testsupport.AppServer;

/** An invite by phone to someone not registered yet, then cancelled: the lend record is deleted. */
@RunWith(RobolectricTestRunner.class)
public class LendSuccessActivityTest {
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
    public void unregisteredPhoneIsToldAndTheLendCancelled() throws Exception {
        cloud.answer(200, "", "{\"phone_register\":0}").answer(200, "", "\"deleted\"");
        // phone and record id share the hidden extra key, so both read this one value
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LendSuccessActivity.class).putExtra("", "13700000000");
        LendSuccessActivity page = Robolectric.buildActivity(LendSuccessActivity.class, intent).setup().get();
        AppServer.waitFor(() -> page.llButton.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.not_registered_hint1, "13700000000"), page.tvTitle.getText().toString());
        assertTrue(cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("13700000000"));

        AppServer.click(page.btnCancel);
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(2131231148));
        AppServer.waitFor(page::isFinishing);
        assertTrue(cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("13700000000"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(page.getString(R.string.cancel_lend_success), toast.getText().toString());
    }
}
