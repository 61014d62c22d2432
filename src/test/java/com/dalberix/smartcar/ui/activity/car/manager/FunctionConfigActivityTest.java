package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppServer;

/** Function config: showing or hiding a home tile is sent as `updateConfig` and then shown. */
@RunWith(RobolectricTestRunner.class)
public class FunctionConfigActivityTest {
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
    public void hidingTheWindowTileIsSentAndShown() throws Exception {
        cloud.answer(200, "", "\"ok\"");
        UsualParams.getInstance().setCtrlWindow(true);
        FunctionConfigActivity config = Robolectric.buildActivity(FunctionConfigActivity.class).setup().get();
        assertEquals(config.getString(R.string.str_visible), config.tv_func_window.getText().toString());
        AppServer.click(config.findViewById(R.id.config_window_layout));
        Dialog options = ShadowDialog.getLatestDialog();
        ((RadioButton) options.findViewById(R.id.second_radio)).setChecked(true);
        AppServer.click(options.findViewById(R.id.confirm_button));
        AppServer.waitFor(() -> config.tv_func_window.getText().toString().equals(config.getString(R.string.str_gone)));
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().endsWith("=0"));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_check_confirm);
        assertEquals(config.getString(R.string.str_config_succ), result.getText().toString());
    }
}
