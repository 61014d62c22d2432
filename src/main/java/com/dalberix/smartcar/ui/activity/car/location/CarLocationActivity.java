/*
 * Shows the car's most recent reported position on an embedded map and offers actions around it.
 * Each onResume requests the latest location over HTTP, and the reply goes to updateLocation. That
 * method stores the date, address and coordinates in the public fields, rewrites the two text
 * views and replaces the single car marker. The click handlers then read those stored fields: the
 * history screen gets lastDate, the locate button recenters on lastLatLng, and the navigation menu
 * passes lastLatLng and lastAddress to an external map app. aMap is obtained in onCreate, which
 * runs before the first onResume can start a request that reaches updateLocation.
 */
package com.dalberix.smartcar.ui.activity.car.location;

import app.dialog.BottomMenuDialog;
import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.DateUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.LastLocationInfo;
import com.dalberix.smartcar.ui.activity.car.location.fence.CarFenceActivity;

import base.BaseActivity;

import map.MapInitializer;

/**
 * 车辆位置
 */
public class CarLocationActivity extends BaseActivity {
    @BindView(R.id.car_location_map_view)
    MapView carLocationMapView;
    @BindView(R.id.car_last_location_time_value_tv)
    TextView carLastLocationTimeValueTv;
    @BindView(R.id.car_last_location_and_distance_value_tv)
    TextView carLastLocationValueTv;
    @BindView(R.id.car_location_lyt)
    ConstraintLayout carLocationLyt;
    @BindView(R.id.ib_location)
    ImageButton ibLocation;
    /**
     * Map controller taken from the MapView once in onCreate; updateLocation and the locate button
     * both draw on it.
     */
    public AMap aMap;
    /**
     * The one car marker on the map; updateLocation removes it before adding a new one, so markers
     * do not pile up across refreshes.
     */
    public Marker marker;
    /**
     * Date handed to the track-history screen: starts as the formatted current date and is
     * overwritten with the reported date once a location arrives.
     */
    public String lastDate;
    /**
     * Null until the first successful location reply, so the locate button and each navigation
     * menu action check it before use.
     */
    public LatLng lastLatLng;
    /**
     * Address from the last reply, shown in the text view and concatenated into the navigation
     * URI.
     */
    public String lastAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_location;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.car_lo_car_last_location);
        // Gives the history screen a date even when no location has loaded yet.
        lastDate = DateUtils.formatNow();
    }

    @Override
    public void initListeners() {

    }

    /**
     * 加载车辆最新位置信息
     */
    private void loadLastLocation() {
        // The indicator is hidden later by whichever of updateLocation or handleError receives the
        // outcome.
        showLoading();
        // Sends the current car id plus a constant second parameter of 1, parses the reply as
        // LastLocationInfo, and ties the subscription to the activity's destroy event.
        HttpClient.get(Url.carLocation)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), 1)
                .asClass(LastLocationInfo.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe((response) -> {
                    LastLocationInfo entry = (LastLocationInfo) response;
                    updateLocation(entry);
                }, (OnError) error -> handleError(error));
    }

    /**
     * 更新位置
     */
    public final void updateLocation(LastLocationInfo entry) {
        hideLoading();
        lastDate = entry.getDate();
        lastAddress = entry.getAddress();
        carLastLocationValueTv.setText(lastAddress);
        // Joins date and time with one space, so a date "D" and a time "T" show as "D T".
        carLastLocationTimeValueTv.setText(entry.getDate() + " " + entry.getTime());
        if (marker != null) {
            marker.remove();
        }
        // Kept so the locate button and the navigation menu can reuse the coordinates later.
        lastLatLng = new LatLng(entry.getLatitude(), entry.getLongitude());
        // The icon bitmap is decoded from resources again on every update.
        marker = aMap.addMarker(new MarkerOptions()
                .position(lastLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.car_icon))));
        // Zoom 14 is the same level the locate button uses, so both frame the car alike.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entry.getLatitude(), entry.getLongitude()), 14.0F));
    }


    /**
     * 处理错误
     */
    public final void handleError(ErrorInfo error) {
        hideLoading();
        // Status 400 gets a modal dialog; any other status shows the server's message as a
        // centered toast.
        if (error.getStatus() == 400) {
            showErrorDialog();
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .show(error.getErrMsg());
        }
    }

    public final void showErrorDialog() {
        final TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(R.string.car_is_working_title_tip_text);
        // With confirm hidden, only the cancel button remains, relabelled with dialog_know.
        dialog.getConfirmButton().setVisibility(View.GONE);
        dialog.getCancelButton().setText(R.string.dialog_know);
        dialog.show();
    }

    @OnClick({R.id.car_history_track_tv, R.id.set_fence_tv, R.id.ib_location, R.id.ib_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_history_track_tv:
                AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
                Intent intent = new Intent(CarLocationActivity.this, CarTrackHistoryActivity.class);
                // lastDate is either the initial formatted current date or the last reported date.
                intent.putExtra(StringDecoder.decode("", ""), lastDate);
                startActivity(intent);
                break;
            case R.id.ib_navigation:
                // Navigation is refused with a toast while the device is offline.
                if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                            .show(R.string.car_ui_network_error_text);
                    return;
                }
                showMapChooser();
                break;
            case R.id.set_fence_tv:
                // Fence setup is refused first in test mode, then for a car role of 0, each with
                // its own toast; CarFenceActivity opens only after both checks pass.
                if (UsualParams.getInstance().isTestMode()) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                            .show(R.string.car_lo_ui_setting_not_visitor_text);
                    return;
                }
                if (UsualParams.getInstance().getCarRole() == 0) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                            .show(R.string.car_ui_user_not_operation_phone_text);
                    return;
                }
                startActivity(new Intent(this, CarFenceActivity.class));
                break;
            //回到车辆最新坐标
            case R.id.ib_location:
                // Does nothing until a location has loaded.
                if (lastLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 14.0F));
                }
                break;
            default:
        }
    }

    /**
     * 展示地图选择器
     */
    public final void showMapChooser() {
        // Menu actions one, two and three call launchBaiduMap, launchAmap and launchTencentMap;
        // each shows all_map_unavailable_text instead if no location has loaded.
        BottomMenuDialog dialog = new BottomMenuDialog(context, new BottomMenuDialog.OnMenuActionListener() {
            @Override
            public void onActionThree() {
                if (lastLatLng != null) {
                    launchTencentMap(lastLatLng.latitude, lastLatLng.longitude, lastAddress);
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                            .show(R.string.all_map_unavailable_text);
                }
            }

            @Override
            public void onActionTwo() {
                if (lastLatLng != null) {
                    launchAmap(lastLatLng.latitude, lastLatLng.longitude, lastAddress);
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                            .show(R.string.all_map_unavailable_text);
                }
            }

            @Override
            public void onActionFour() {

            }

            @Override
            public void onActionOne() {
                if (lastLatLng != null) {
                    launchBaiduMap(lastLatLng.latitude, lastLatLng.longitude, lastAddress);
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                            .show(R.string.all_map_unavailable_text);
                }
            }
        });
        dialog.show2();
    }

    public final void launchAmap(double lat, double lon, String address) {
        // Launches only if the target package is installed, otherwise shows a toast; the URI
        // places the address, then latitude, then longitude between fixed fragments.
        if (isPackageInstalled(this, StringDecoder.decode("", ""))) {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "") + address + StringDecoder.decode("", "") + lat + StringDecoder.decode("", "") + lon + StringDecoder.decode("", "")));
            startActivity(intent);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .show(R.string.all_gaode_unavailable_text);
        }
    }

    public final void launchTencentMap(double lat, double lon, String address) {
        // Same pattern as launchAmap, with a different package, action, URI fragments and
        // unavailable toast.
        if (isPackageInstalled(this, StringDecoder.decode("", ""))) {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "") + address + StringDecoder.decode("", "") + lat + StringDecoder.decode("", "") + lon + StringDecoder.decode("", "")));
            startActivity(intent);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .show(R.string.all_tencent_unavailable_text);
        }
    }

    public final void launchBaiduMap(double lat, double lon, String address) {
        // Unlike the other two launchers, this one also pins the intent to a package and adds a
        // category, and it puts latitude and longitude before the address in the URI.
        if (isPackageInstalled(this, StringDecoder.decode("", ""))) {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(StringDecoder.decode("", ""));
            intent.addCategory(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(
                    StringDecoder.decode("", "") + lat + StringDecoder.decode("", "") + lon + StringDecoder.decode("", "") + address + StringDecoder.decode("", "")));
            startActivity(intent);
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .show(R.string.all_baidu_unavailable_text);
        }

    }

    /**
     * 是否安装了某个应用包
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is absent; the catch leaves packageInfo null,
            // so the method returns false. Flags 0 asks for no extra details.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        carLocationMapView.onResume();
        // Reloading here refreshes the position each time the screen returns to the foreground,
        // not only on first creation.
        loadLastLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the map pauses its rendering along with the activity.
        carLocationMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The map's state is saved into the same bundle the activity writes.
        carLocationMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行carLocationMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        carLocationMapView.onCreate(savedInstanceState);

        // The guard keeps the map from being fetched and set up twice; it comes after the
        // MapView's own onCreate.
        if (aMap == null) {
            aMap = carLocationMapView.getMap();
            MapInitializer.setup(aMap);
        }
        // Reports a usage event each time the screen is created.
        AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
    }

    @Override
    public void onDestroy() {
        // The MapView is released before super.onDestroy, the reverse of onCreate, where it is
        // created after super.
        carLocationMapView.onDestroy();
        super.onDestroy();
    }


}
