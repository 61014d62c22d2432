/*
 * Shows whether camera, storage and location permissions are granted and whether Bluetooth is on,
 * and opens system screens to change them. The camera, storage and location rows all open the same
 * settings intent, built with a URI for this package; the Bluetooth row opens a separate intent
 * action. Statuses are recomputed in onResume, so coming back from a settings screen refreshes the
 * labels.
 */
package com.dalberix.smartcar.ui.activity.user;

import com.blankj.utilcode.util.PermissionUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.carstatus.CarStatusParser;
import app.strings.StringDecoder;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberix.smartcar.R;

import base.BaseActivity;

public class PermissionManageActivity extends BaseActivity {

    @BindView(R.id.tv_camera_open)
    TextView tvCameraOpen;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.tv_storage_open)
    TextView tvStorageOpen;
    @BindView(R.id.rl_storage)
    RelativeLayout rlStorage;
    @BindView(R.id.rl_ble)
    RelativeLayout rlBle;
    @BindView(R.id.tv_ble_open)
    TextView tvBleOpen;
    @BindView(R.id.tv_location_open)
    TextView tvLocationOpen;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;


    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manage;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.permission_manage);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.rl_camera, R.id.rl_storage, R.id.rl_ble, R.id.rl_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_camera:
            case R.id.rl_storage:
            case R.id.rl_location:
                // Uri.fromParts with getPackageName points the settings screen at this app's own
                // entry.
                Intent intent = new Intent(StringDecoder.decode("", ""),
                        Uri.fromParts(StringDecoder.decode("", ""), getPackageName(), null));
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task rather than on
                // top of this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_ble:
                // The Bluetooth row gets no package URI, since only the intent action selects its
                // screen.
                Intent bleIntent = new Intent(StringDecoder.decode("", ""));
                bleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(bleIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // PermissionUtils.isGranted returns true only when every permission passed in is granted,
        // so the location and storage rows need both of theirs.
        boolean hasLocationPermission = PermissionUtils.isGranted(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        boolean hasCameraPermission = PermissionUtils.isGranted(StringDecoder.decode("", ""));
        boolean hasStoragePermission = PermissionUtils.isGranted(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Bluetooth is read as an on/off state from CarStatusParser, not as a permission.
        boolean hasBLEOpened = CarStatusParser.isBluetoothEnabled();

        // Every row uses the same mapping: granted or on shows the open text in blue, anything
        // else the close text in grey.
        if (hasCameraPermission) {
            tvCameraOpen.setText(R.string.open);
            tvCameraOpen.setTextColor(getColor(R.color.blue));
        } else {
            tvCameraOpen.setText(R.string.close);
            tvCameraOpen.setTextColor(getColor(R.color.gery));
        }

        if (hasStoragePermission) {
            tvStorageOpen.setText(R.string.open);
            tvStorageOpen.setTextColor(getColor(R.color.blue));
        } else {
            tvStorageOpen.setText(R.string.close);
            tvStorageOpen.setTextColor(getColor(R.color.gery));
        }
        if (hasBLEOpened) {
            tvBleOpen.setText(R.string.open);
            tvBleOpen.setTextColor(getColor(R.color.blue));
        } else {
            tvBleOpen.setText(R.string.close);
            tvBleOpen.setTextColor(getColor(R.color.gery));
        }
        if (hasLocationPermission) {
            tvLocationOpen.setText(R.string.open);
            tvLocationOpen.setTextColor(getColor(R.color.blue));
        } else {
            tvLocationOpen.setText(R.string.close);
            tvLocationOpen.setTextColor(getColor(R.color.gery));
        }
    }
}
