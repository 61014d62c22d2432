package com.dalberix.smartcar.ui.activity.car.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.car.location.fence.CarFenceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppServer;

/** The car location job: the car's last position from the cloud becomes the map's marker. */
@RunWith(RobolectricTestRunner.class)
public class CarLocationActivityTest {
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
    public void markerAtServersPosition() throws Exception {
        cloud.answer(200, "", "{\"address\":\"Main St 1\",\"date\":\"2024-05-01\",\"time\":\"08:30\",\"latitude\":31.23,\"longitude\":121.47}");
        CarLocationActivity screen = Robolectric.buildActivity(CarLocationActivity.class).setup().get();
        AppServer.waitFor(() -> screen.marker != null);
        assertEquals(31.23, screen.marker.getPosition().latitude, 1e-9);
        assertEquals(121.47, screen.marker.getPosition().longitude, 1e-9);
        assertEquals("Main St 1", ((TextView) screen.findViewById(R.id.car_last_location_and_distance_value_tv)).getText().toString());
    }

    @Test
    public void borrowerCannotOpenGeofences() {
        cloud.answer(200, "", "{\"latitude\":31.23,\"longitude\":121.47}");
        UsualParams.getInstance().setCarRole(0);
        CarLocationActivity screen = Robolectric.buildActivity(CarLocationActivity.class).setup().get();
        AppServer.click(screen.findViewById(R.id.set_fence_tv));
        assertNull(shadowOf(screen).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.car_ui_user_not_operation_phone_text), toast.getText().toString());
        UsualParams.getInstance().setCarRole(1);
        AppServer.click(screen.findViewById(R.id.set_fence_tv));
        assertEquals(CarFenceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
