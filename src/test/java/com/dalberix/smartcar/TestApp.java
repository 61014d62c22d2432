package com.dalberix.smartcar;

import android.content.ComponentName;
import android.content.Intent;

import com.dalberix.smartcar.ble.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/**
 * The application under Robolectric (robolectric.properties): App.onCreate's signature and emulator check never
 * passes here and would end the test JVM, so tests begin behind it. This onCreate does what App.onCreate does
 * after that check (App.initAfterCheck), and no more. The host (Robolectric) binds a service only to a binder it
 * is handed before the bind, so the host's part comes first: the app's own BLE service is created and handed to it.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        ServiceController<BluetoothLeService> ble = Robolectric.buildService(BluetoothLeService.class);
        Intent bind = new Intent(this, BluetoothLeService.class);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(this, BluetoothLeService.class), ble.get().onBind(bind));
        ble.create();
        initAfterCheck();
    }
}
