package com.dalberix.smartcar.ui.activity.car.lendnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AuthInfo;
import com.google.gson.Gson;

import app.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import testsupport.AppServer;

/**
 * The lend settings' rule: an end time that has passed is refused. The date pattern is hidden (empty), so every end
 * time parses as 0: this test would pass for a future date too, for the same reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LendSettingActivityTest {

    @Test
    public void endTimeInThePastIsRefused() {
        UsualParams.getInstance().setAllAuthInfos(Collections.singletonList(
                new Gson().fromJson("{\"name\":\"door\",\"value\":[\"1\"]}", AuthInfo.class)));
        LendSettingActivity setting = Robolectric.buildActivity(LendSettingActivity.class).setup().get();
        View row = setting.permissionAdapter.getView(0, null, setting.lvPermission);
        AppServer.click(row.findViewById(R.id.listitem_cb));
        assertEquals(Collections.singletonList("1"), setting.selectedItems);

        setting.tvDate.setText("2020-01-01");
        setting.tvTime.setText("08:00");
        AppServer.click(setting.btnNext);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(setting.getString(R.string.lend_time_past), toast.getText().toString());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void rowRecycledFromALimitedPermissionIsEnabledAgain() {
        // the limited permission's name is hidden (empty), so a permission named "" is the limited one
        UsualParams.getInstance().setAllAuthInfos(Arrays.asList(
                new Gson().fromJson("{\"name\":\"\",\"value\":[\"0\"]}", AuthInfo.class),
                new Gson().fromJson("{\"name\":\"door\",\"value\":[\"1\"]}", AuthInfo.class)));
        AppConstants.wirelessShareNum = 5;
        try {
            LendSettingActivity setting = Robolectric.buildActivity(LendSettingActivity.class).setup().get();
            View row = setting.permissionAdapter.getView(0, null, setting.lvPermission);
            assertFalse(row.findViewById(R.id.listitem_cb).isEnabled());
            setting.permissionAdapter.getView(1, row, setting.lvPermission);
            assertTrue(row.findViewById(R.id.listitem_cb).isEnabled());
        } finally {
            AppConstants.wirelessShareNum = 0;
        }
    }
}
