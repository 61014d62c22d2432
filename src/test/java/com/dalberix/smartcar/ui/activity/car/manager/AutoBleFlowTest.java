package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SPUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowContextImpl;

import testsupport.AppServer;
import testsupport.BleBox;

/** BLE auto-unlock set-up: dashboard smart-lock tile, its state from the cloud, then the PKE screens down to calibration. */
@RunWith(RobolectricTestRunner.class)
public class AutoBleFlowTest {
    private static final String DEV_KEY = "1122334455667788";
    private AppServer cloud;
    private BleBox box;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer().poll("1"); // every GET, the smart-lock state among them, answers 1: smart lock on
        AppUtil.lastClickTime = 0;
        UsualParams.getInstance().setCarid("car-7");
        UsualParams.getInstance().setCarStatus(null);
        UsualParams.getInstance().setDevKey(DEV_KEY);
        shadowOf(Looper.getMainLooper()).idle(); // the app's bind of the BLE service completes
        box = new BleBox(App.getInstance().getBluetoothService());
        box.connectAndAuthenticate(DEV_KEY);
        AppConstants.flagTwo = true; // a PKE box, which its advert tells; the test connects by address
    }

    @After
    public void tearDown() throws Exception {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        AppConstants.flagTwo = false;
        UsualParams.getInstance().setCarStatus(null);
        ShadowBluetoothDevice.reset();
        cloud.close();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void smartLockTileLeadsToCalibrationWhoseEndSetsTheDistanceOnTheBox() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
        screens.add(home);
        // The dashboard asks the host for the location service under its hidden (empty) name.
        ShadowContextImpl host = Shadow.extract(home.get().getBaseContext());
        host.setSystemService("", home.get().getSystemService(LocationManager.class));
        home.start().postCreate(null).resume().visible();
        UsualParams.getInstance().setCarRole(1); // the owner (role, expiry and rights share one hidden key: set last)
        shadowOf(home.get()).clearNextStartedActivities();
        AppServer.click(home.get().carFragment.getView().findViewById(R.id.ll_ble_setup));
        Intent[] started = new Intent[1];
        AppServer.waitFor(() -> (started[0] = shadowOf(home.get()).getNextStartedActivity()) != null);

        // The smart-lock state (an int) and the PKE screens' switches and range (booleans, a string) sit under the
        // same hidden store key: the next screens start from an empty store, with auto-lock on.
        SPUtils.getInstance().clear(true);
        UsualParams.getInstance().setEnableAutoLock(true);
        AutoBleOneActivity one = open(AutoBleOneActivity.class, started[0]);
        AppServer.click(one.findViewById(R.id.rl_diatance_auto_ble_one));
        assertEquals(AutoBleTwoActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
        // The distance screen's slider (VoalView) parses colours whose text is hidden (empty), which the host
        // refuses, so it cannot be built here: calibration opens as its button opens it, with the auto flags.
        Intent calibrate = new Intent(one, AutoBleSetActivity.class).putExtra("", (byte) 6);
        AutoBleSetActivity set = open(AutoBleSetActivity.class, calibrate);

        AppServer.click(set.findViewById(R.id.btn_start));
        byte[] heartbeat = box.written();
        assertArrayEquals(new byte[]{7, 17, heartbeat[2], heartbeat[3], 1}, heartbeat);
        box.notifyFromBox(7, 19, 0, 0, 20, 100); // calibration done at 20: unlock 20, lock 26
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, ((ProgressBar) set.findViewById(R.id.pb_circle)).getProgress());
        byte[] range = box.written();
        assertArrayEquals(new byte[]{4, 2, range[2], range[3], 2, 20, 26, 6}, range); // 6: neither auto switch on
    }

    @Test
    public void autoUnlockProtectionIsTheFlagsByteTopBit() {
        // The screen's slider (VoalView) cannot be built here (hidden colours): the screen is not created, and its
        // flags byte, which the protection switch sends with the current distances, is read as the switch does.
        AutoBleActivity screen = Robolectric.buildActivity(AutoBleActivity.class).get();
        UsualParams.getInstance().setEnableAutoUnlockProtect(true);
        assertEquals(0x80, screen.buildControlFlags() & 0x80);
        UsualParams.getInstance().setEnableAutoUnlockProtect(false);
        assertEquals(0, screen.buildControlFlags() & 0x80);
    }
}
