package com.dalberix.smartcar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import app.strings.StringDecoder;
import app.util.AppConstants;
import app.util.AppUtil;
import app.util.FileLogger;

import com.blankj.utilcode.util.SPUtils;
import com.dalberix.smartcar.ble.BluetoothLeService;
import com.dalberix.smartcar.network.RxHttpManager;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import store.RecordStore;

/**
 * The application under Robolectric (robolectric.properties): App.onCreate's signature and emulator check never
 * passes here and would end the test JVM, so tests begin behind it. This onCreate does what App.onCreate does
 * after that check, and no more. The host (Robolectric) binds a service only to a binder it is handed before the
 * bind, so the host's part comes first: the app's own BLE service is created and handed to it.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        ServiceController<BluetoothLeService> ble = Robolectric.buildService(BluetoothLeService.class);
        Intent bind = new Intent(this, BluetoothLeService.class);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(this, BluetoothLeService.class), ble.get().onBind(bind));
        ble.create();
        int displayMode = SPUtils.getInstance().getInt(AppConstants.textExtra06, 0);
        switch (displayMode) {
            case -1:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            case 0:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(1);
                break;
        }
        if (AppUtil.isValid(this)) {
            setUncaughtHandler();
            instance = this;
            initLogger();
            registerLifecycle();
            MMKV.initialize(this);
            RxHttpManager.init(this);
            registerNetworkCallback();
            Intent serviceIntent = new Intent(this, BluetoothLeService.class);
            bindService(serviceIntent, this.bleConnection, Context.BIND_AUTO_CREATE);
            this.sessionHelper = new RecordStore(this);
            FileLogger.init(this);
            UMConfigure.preInit(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }
}
