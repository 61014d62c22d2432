package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.DeviceInfo;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppServer;

/** The add-a-car job's first step (a typed SN is looked up and its device opens the detail form), and the installer's
 * activation mode of the same screen. */
@RunWith(RobolectricTestRunner.class)
public class CarAddWayActivityTest {
    private AppServer cloud;
    private CarAddWayActivity screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        screen = Robolectric.buildActivity(CarAddWayActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private void submit(String sn) {
        ((EditText) screen.findViewById(R.id.carAddWaySnEt)).setText(sn);
        AppServer.click(screen.findViewById(R.id.carAddWayInputSnBtn));
    }

    @Test
    public void typedSnOpensDetailFormWithItsDevice() throws Exception {
        cloud.answer(200, "", "{\"devid\":\"dev-9\",\"brand\":\"Acme\",\"car_model\":\"S\",\"ver\":\"1.2\"}");
        submit("SN1234");
        AppServer.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarAddDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("dev-9", ((DeviceInfo) form.getSerializableExtra("")).getDevid());
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().endsWith("=SN1234"));
    }

    @Test
    public void activationModeOpensTheDevicesActivationPage() throws Exception {
        cloud.answer(200, "", "{\"devid\":\"dev-9\",\"sim_status\":\"ok\"}");
        CarAddWayActivity installer = Robolectric.buildActivity(CarAddWayActivity.class, new Intent().putExtra("", 1)).setup().get();
        ((EditText) installer.findViewById(R.id.carAddWaySnEt)).setText("SN1234");
        AppServer.click(installer.findViewById(R.id.carAddWayInputSnBtn));
        AppServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(cloud.server.takeRequest().getPath().endsWith("SN1234"));
    }

    @Test
    public void borrowedTestBoxWithoutCarInfoShowsTheTips() {
        cloud.answer(200, "", "{}").answer(200, "", "{\"sim_status\":\"ok\"}"); // role changed; test user, no car
        screen = Robolectric.buildActivity(CarAddWayActivity.class, new Intent().putExtra("", true)).setup().get();
        submit("SN1234");
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.scanfortest_sim_status_tv) != null);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.scanfortest_sim_status_tv).getVisibility());
    }

    @Test
    public void snShorterThanSixIsNotSent() {
        submit("SN123");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.toast_carcode_6_number), toast.getText().toString());
        assertEquals(0, cloud.server.getRequestCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
