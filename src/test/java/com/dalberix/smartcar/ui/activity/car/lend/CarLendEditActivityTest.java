package com.dalberix.smartcar.ui.activity.car.lend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalberix.smartcar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import testsupport.AppServer;

/** The older lend flow: a car chosen, a permission ticked, the lend confirmed and saved. */
@RunWith(RobolectricTestRunner.class)
public class CarLendEditActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer().inOrder();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    @Test
    public void oldStyleLendIsConfirmedAndSaved() throws Exception {
        cloud.answer(200, "", "[{\"name\":\"door\",\"value\":[\"1001\"]},{\"name\":\"boot\",\"value\":[\"2002\"]}]")
                .answer(200, "", "{\"total\":2,\"list\":[{\"carid\":\"c8\",\"carno\":\"LENT\",\"car_role\":2},"
                        + "{\"carid\":\"c9\",\"carno\":\"B2\",\"car_role\":1}]}");
        CarLendEditActivity edit = Robolectric.buildActivity(CarLendEditActivity.class).setup().get();
        AppServer.waitFor(() -> edit.carNoList.size() == 1);

        AppServer.click(edit.carLendEditSelectCarValueTv);
        ShadowActivity shadow = shadowOf(edit);
        Intent choose = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CarLendChooseActivity.class.getName(), choose.getComponent().getClassName());
        shadow.receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("", 0));
        assertEquals("B2", edit.carLendEditSelectCarValueTv.getText().toString());

        ((CheckBox) edit.findViewById(R.id.car_auth_cb_two)).setChecked(true);
        edit.carLendEditPhoneValueEt.setText("13900000000");
        cloud.answer(200, "", "{\"lendid\":12,\"userid\":\"u3\",\"carno\":\"B2\"}").answer(200, "", "\"saved\"");
        AppServer.click(edit.findViewById(R.id.btn_lend_edit_submit));
        cloud.server.takeRequest(5, TimeUnit.SECONDS);
        cloud.server.takeRequest(5, TimeUnit.SECONDS);
        String add = cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(add.contains("c9") && add.contains("13900000000") && add.contains("2002") && !add.contains("1001"));
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppServer.waitFor(edit::isFinishing);
        assertTrue(cloud.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("u3"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(edit.getString(R.string.lend_car_success, "B2"), toast.getText().toString());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
