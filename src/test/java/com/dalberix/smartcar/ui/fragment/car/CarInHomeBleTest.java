package com.dalberix.smartcar.ui.fragment.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.cxx.a3300kt.blesecret;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.car.manager.CarCtrlActivity;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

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

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;
import testsupport.BleBox;

/** Controls over BLE: with the box connected, its status frames drive the dashboard and a control goes to the box. */
@RunWith(RobolectricTestRunner.class)
public class CarInHomeBleTest {
    private static final String DEV_KEY = "1122334455667788";
    private AppServer cloud;
    private BleBox box;
    private ActivityController<HomeActivity> home;
    private ActivityController<CarCtrlActivity> ctrl;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer().poll("null"); // the cloud knows no status: the box's frames are all there is
        AppUtil.lastClickTime = 0;
        AppUtil.lastRequestTime = 0;
        UsualParams.getInstance().setCarid("car-7");
        UsualParams.getInstance().setCarStatus(null);
        UsualParams.getInstance().setDevKey(DEV_KEY);
        shadowOf(Looper.getMainLooper()).idle(); // the app's bind of the BLE service completes
        box = new BleBox(App.getInstance().getBluetoothService());
        box.connectAndAuthenticate(DEV_KEY);
    }

    @After
    public void tearDown() throws Exception {
        if (ctrl != null) {
            ctrl.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        UsualParams.getInstance().setCarStatus(null);
        ShadowBluetoothDevice.reset();
        cloud.close();
    }

    @Test
    public void boxStatusFrameTurnsTheLockTileAndTheLockCommandGoesToTheBox() throws Exception {
        assertEquals(1, App.getInstance().getBluetoothService().connectionState);
        home = Robolectric.buildActivity(HomeActivity.class).create();
        // The dashboard asks the host for the location service under its hidden (empty) name.
        ShadowContextImpl host = Shadow.extract(home.get().getBaseContext());
        host.setSystemService("", home.get().getSystemService(LocationManager.class));
        home.start().postCreate(null).resume().visible();
        TextView lock = home.get().carFragment.getView().findViewById(R.id.lock_state_view);
        assertEquals(home.get().getString(R.string.tv_car_state_text_2), lock.getText().toString());

        box.notifyFromBox(10, 0, 0, 0, 0, 0, 0, 0x01); // door-lock word: front left locked
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.get().getString(R.string.tv_car_state_text_4), lock.getText().toString());

        shadowOf(home.get()).clearNextStartedActivities();
        AppServer.click(lock);
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CarCtrlActivity.class.getName(), started.getComponent().getClassName());
        ctrl = Robolectric.buildActivity(CarCtrlActivity.class, started).setup();
        AppServer.click(ctrl.get().findViewById(R.id.car_control_dialog_positive_bt));

        assertTrue(ctrl.get().isFinishing());
        byte[] frame = box.written();
        assertEquals(2, frame[0]); // a control frame, its body encrypted: the box decrypts a lock (0x81 0)
        assertArrayEquals(new byte[]{(byte) 0x81, 0}, blesecret.encrypt(Arrays.copyOfRange(frame, 4, 6), new byte[0], 2));
        for (RecordedRequest r; (r = cloud.server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse("no control goes to the cloud", "POST".equals(r.getMethod()) && r.getBody().readUtf8().contains("car-7"));
        }
    }
}
