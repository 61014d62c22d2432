package com.dalberix.smartcar.ui.activity.car.lend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.login.LoginActivity;

import app.util.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppServer;

/** The transfer job: a code of type 7 for the new owner's phone, the transfer sent, then the user is logged out. */
@RunWith(RobolectricTestRunner.class)
public class CarTransActivityTest {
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
    public void transferSendsPhoneCarAndCodeThenLogsOut() throws Exception {
        cloud.answer(200, "code sent", "null").answer(200, "transferred", "null");
        CarTransActivity screen = Robolectric.buildActivity(CarTransActivity.class, new Intent().putExtra("", 12)).setup().get();
        App.getInstance().bluetoothService = null; // no box paired; the BLE job has its own tests
        ((EditText) screen.findViewById(R.id.register_username_et)).setText("13900000000");
        AppServer.click(screen.findViewById(R.id.chronometer));
        AppServer.waitFor(() -> screen.lastCodeTime > 0);
        ((EditText) screen.findViewById(R.id.register_code_et)).setText("4321");
        AppServer.click(screen.findViewById(R.id.register_bt));
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_confirm_cancel));
        AppServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("=13900000000&=7", cloud.server.takeRequest().getBody().readUtf8());
        String transfer = cloud.server.takeRequest().getBody().readUtf8();
        assertEquals("=13900000000&=12&=4321", transfer);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transferOfTheCurrentPkeCarWithoutBleServiceLogsOut() {
        cloud.answer(200, "transferred", "null");
        UsualParams.getInstance().setCarid("12");
        AppConstants.flagTwo = true; // the last box seen was a PKE box
        try {
            CarTransActivity screen = Robolectric.buildActivity(CarTransActivity.class, new Intent().putExtra("", 12)).setup().get();
            App.getInstance().bluetoothService = null;
            screen.requestTransfer("13900000000", "4321");
            AppServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppConstants.flagTwo = false;
        }
    }
}
