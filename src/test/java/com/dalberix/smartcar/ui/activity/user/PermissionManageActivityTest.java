package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.dalberix.smartcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtil;
import testsupport.AppServer;

/** A "permission denied" dialog leads to permission management, which shows each permission's state. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManageActivityTest {

    @Test
    public void deniedDialogOpensTheStatesThatFollowTheSystem() {
        SystemSettingsActivity any = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        AppUtil.showPermissionDialog(any, "camera denied");
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(2131231148));
        Intent next = shadowOf(any).getNextStartedActivity();
        assertEquals(PermissionManageActivity.class.getName(), next.getComponent().getClassName());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<PermissionManageActivity> screen = Robolectric.buildActivity(PermissionManageActivity.class, next).setup();
        PermissionManageActivity manage = screen.get();
        assertEquals(manage.getString(R.string.open), manage.tvBleOpen.getText().toString());
        // the permissions asked for are hidden names, which no app holds
        assertEquals(manage.getString(R.string.close), manage.tvCameraOpen.getText().toString());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.pause().resume();
        assertEquals(manage.getString(R.string.close), manage.tvBleOpen.getText().toString());
    }
}
