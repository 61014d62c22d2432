package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppServer;

/** The device settings screen, which no button of the app opens: the host starts it by its name. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsActivityTest {

    @Test
    public void hostStartsItAndThePickedDistanceShows() {
        Intent intent = new Intent().setComponent(new ComponentName(App.getInstance(), DeviceSettingsActivity.class));
        assertNotNull(App.getInstance().getPackageManager().resolveActivity(intent, 0));
        ActivityController<DeviceSettingsActivity> screen = Robolectric.buildActivity(DeviceSettingsActivity.class, intent).setup();
        DeviceSettingsActivity settings = screen.get();

        AppServer.click(settings.findViewById(R.id.switchButton));
        settings.distancePicker.setSelectOptions(2); // -90
        AppServer.click(settings.distancePicker.getDialogContainerLayout().findViewById(R.id.confirm_btn));

        assertEquals(settings.getString(R.string.setting_device_distance_format, -90),
                ((TextView) settings.findViewById(R.id.distance_value_tv)).getText().toString());
        screen.pause().stop().destroy();
    }
}
