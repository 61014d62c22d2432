/*
 * Shows the car's last reported position on an AMap map and lets the user create, edit or delete
 * one circular fence around a chosen center. onCreate sets up the map and overlay options, then
 * loadLastLocation fetches the position, and showLastLocation places the car marker and draws any
 * fence passed in through the intent. The menu starts creation by placing a draggable center
 * marker, and a map tap opens the name and radius dialog, which validates and then calls addFence
 * or editFence. Server responses redraw the circle and update the shared flags hasFence,
 * addingFence, pickingCenter and editingFence, which the menu, map-tap and delete paths read.
 * Every request is tied to AutoDispose.autoDisposeOnDestroy, so its callbacks are disposed when
 * the activity is destroyed.
 */
package com.dalberix.smartcar.ui.activity.car.location.fence;

import app.dialog.ChoiceDialog;
import app.dialog.InputDialog2;
import app.dialog.TitleMessageDialog;

import app.rx.autodispose.AutoDispose;
import app.rx.autodispose.LifecycleObservable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import app.network.HttpClient;
import app.network.HttpParamRequest;
import app.network.NoBodyRequest;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.strings.StringDecoder;

import app.util.AppUtil;
import app.util.CoordinateTransform;
import app.util.LogUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.FenceInfo;
import com.dalberix.smartcar.network.entry.LastLocationInfo;

import map.MapInitializer;

import callback.DialogCallback;

import base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in onCreate as the map's click, marker-drag and camera-change listener, so the
 * public fields below are shared between those map callbacks, the network callbacks and the dialog
 * listeners.
 */
public class CarFenceActivity extends BaseActivity implements AMap.OnCameraChangeListener , AMap.OnMapClickListener, AMap.OnMarkerDragListener{

    @BindView(R.id.fence_car_map_view)
    MapView fenceCarMapView;

    @BindView(R.id.fence_car_number_tv)
    TextView fenceCarNumberTv;

    @BindView(R.id.fence_car_last_location_value_tv)
    TextView fenceCarLastLocationValueTv;

    /**
     * Set true by an intent fence or a successful add, and cleared by a delete or by openFenceList
     * when a center marker existed. It is passed to the menu dialog together with editingFence.
     */
    public boolean hasFence = false; //判断是否已有电子围栏

    public AMap aMap;
    /**
     * True from startFenceCreation until onFenceAdded; while it is set, a map tap outside an
     * edited fence opens the add dialog.
     */
    public boolean addingFence; //制作电子围栏标志
    public MarkerOptions lastLocationMarkerOptions; //车辆最后的位置
    public MarkerOptions centerMarkerOptions; //制作电子围栏 点击地图时生成的初始marker
    public Marker lastLocationMarker;   //车辆最后的位置
    public Marker centerMarker; // 制作电子围栏 点击地图时生成的初始marker
    public Circle fenceCircle;//点击地图生成电子围栏后生成的 地图中的范围
    public CircleOptions circleOptions;

    public LatLng lastLocationLatLng; // 车辆最后的位置
    public LatLng centerLatLng; // 制作电子围栏 点击地图时生成的初始marker 的LatLng 电子围栏的圆心
    /**
     * While true, camera movements stop overwriting centerLatLng, so only dragging the center
     * marker moves the fence center.
     */
    public boolean pickingCenter; //选择圆心标志
    /**
     * One instance is reused for every creation; after an add, its fid comes from the response so
     * that showDeleteConfirm can delete it.
     */
    public FenceInfo newFence; //新的电子围栏
    /**
     * Taken from the intent extra; it becomes null after an add, a delete or the start of a new
     * fence.
     */
    public FenceInfo editingFence;//传入的正在编辑的电子围栏
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_fence;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.car_fence);
        fenceCarNumberTv.setText(UsualParams.getInstance().getCarno());//车牌号
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the activity lifecycle forwarded to it; this call pairs with the onResume,
        // onPause, onSaveInstanceState and onDestroy overrides below.
        fenceCarMapView.onCreate(savedInstanceState);
        if(aMap == null){
            aMap = fenceCarMapView.getMap();
            MapInitializer.setup(aMap);
        }
        // Must run before loadLastLocation, because showLastLocation and drawFenceCircle reuse the
        // marker and circle options built here.
        initOverlayOptions();; //点击地图后生成的图层
        hasFence = false;
        newFence = new FenceInfo();
        editingFence = (FenceInfo)getIntent().getSerializableExtra(StringDecoder.decode("", ""));

        // Without the extra, hasFence stays false until an add succeeds.
        if(editingFence != null){
            hasFence = true;
        }
        AppUtil.reportUmengEvent(context,StringDecoder.decode("", ""),"","");
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerDragListener(this);
        aMap.setOnCameraChangeListener(this);
        loadLastLocation();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        fenceCarMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fenceCarMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistableState) {
        super.onSaveInstanceState(outState, outPersistableState);
        fenceCarMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        fenceCarMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.fence_menu_button, R.id.locate_button, R.id.fence_list_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fence_menu_button:
                showFenceMenu();
                break;
            case R.id.locate_button:
                // Uses the same zoom level 14 as showLastLocation.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLocationLatLng,14));
                break;
            case R.id.fence_list_button:
                openFenceList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Before creation starts, the center follows wherever the user pans, so startFenceCreation
        // places the center marker at the last resting camera target.
        if (!pickingCenter) {
            centerLatLng = cameraPosition.target;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //此时 正在编辑传入的 FenceInfo 且 点到的位置在原来电子围栏内
        if(editingFence != null && fenceCircle != null && fenceCircle.contains(latLng)){
            showFenceEditDialog(false,editingFence);//编辑电子围栏
            return;
        }
        //制作电子围栏标志 为真 则显示编辑窗口
        if (addingFence) {
            showFenceEditDialog(true,newFence);// 新建电子围栏
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {
        LogUtils.info(StringDecoder.decode("", ""));
        // Updates continuously during a drag, so addFence sends wherever the marker was last
        // dragged to.
        centerLatLng = marker.getPosition();
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        LogUtils.info(StringDecoder.decode("", ""));
    }

    //请求首次当前车的位置 显示出来
    private void loadLastLocation() {
        // Sends a GET to Url.carLocation with the car id and a fixed value of 1, and parses the
        // reply as LastLocationInfo; failures go to onLocationError, which also hides the spinner.
        showLoading();
        ((LifecycleObservable<LastLocationInfo>) ((NoBodyRequest) ((NoBodyRequest) HttpClient.get(Url.carLocation)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid()))
                .add(StringDecoder.decode("", ""),1)).asClass(LastLocationInfo.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(t -> showLastLocation(t),(OnError) e -> onLocationError(e));
    }

    public final void showLastLocation(LastLocationInfo info) {
        //最后所在location
        hideLoading();
        fenceCarLastLocationValueTv.setText(info.getAddress());
        // Removing the old marker first keeps exactly one car marker when the result arrives more
        // than once.
        if (lastLocationMarker != null) {
            lastLocationMarker.remove();
        }
        lastLocationLatLng = new LatLng(info.getLatitude(), info.getLongitude());
        lastLocationMarker = aMap.addMarker(lastLocationMarkerOptions.position(lastLocationLatLng));

        //传入的 有 圆心 半径的FenceInfo
        if(editingFence != null){
            LatLng l = new LatLng(editingFence.getLat(), editingFence.getLng());
            //画范围图案
            drawFenceCircle(editingFence, l);
            //地图缩放到电子围栏出
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(l, 14));
        }else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLocationLatLng, 14));
        }
    }

    public final void onLocationError(ErrorInfo errorInfo){
        hideLoading();
        // Only status 400 shows the dialog; any other error just hides the loading indicator.
        if (errorInfo.getStatus() == 400) {//失败弹出 错误提示窗口
            showLoadFailedDialog();
        }
    }

    //失败 窗口
    private void showLoadFailedDialog() {
        // A one-button dialog: confirm is hidden and cancel is relabeled to acknowledge.
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(R.string.auto_trip_get_car_failed);
        dialog.getConfirmButton().setVisibility(View.GONE);
        dialog.getCancelButton().setText(R.string.known);
        dialog.show();
    }

    //画 电子围栏的 图案
    public final void drawFence(FenceInfo fenceInfo) {
        LatLng l = new LatLng(fenceInfo.getLat(),fenceInfo.getLng());
        drawFenceCircle(fenceInfo, l);
    }

    /**
     * The single circleOptions object is overwritten for each circle. For example, a radius of "2"
     * gives a circle of 2000 m around l.
     */
    public final void drawFenceCircle(FenceInfo fenceInfo, LatLng l) {
        //先移除地图中的上个电子围栏
        if (fenceCircle != null) {
            fenceCircle.remove();
        }
        //半径需要 * 1000 转换为米
        fenceCircle = aMap.addCircle(circleOptions.center(l).radius(Double.parseDouble(fenceInfo.getRadius()) * 1000));
    }

    public final void addFence(FenceInfo fenceInfo) {
        showLoading(false);
        // The request uses the map center held in centerLatLng rather than the lat/lng on
        // fenceInfo, converted with gcj02ToWgs84 and sent longitude first, then latitude.
        LatLng latLng = CoordinateTransform.gcj02ToWgs84(centerLatLng.latitude, centerLatLng.longitude);
        ((LifecycleObservable<String>) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) HttpClient.postForm(Url.fenceAddCarFence)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid()))
                .add(StringDecoder.decode("", ""), fenceInfo.getName()))
                .add(StringDecoder.decode("", ""), fenceInfo.getFenType()))
                .add(StringDecoder.decode("", ""), fenceInfo.getRadius()))
                .add(StringDecoder.decode("", ""), latLng.longitude))
                .add(StringDecoder.decode("", ""), latLng.latitude)).asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(s -> onFenceAdded(fenceInfo, s),(OnError) e ->onAddFenceError(e));
    }
    /**
     * The circle is drawn at centerLatLng, the point that addFence sent. The creation flags are
     * cleared and the response JSON supplies the new fid; a reply that is not a JSON object throws
     * JSONException from the JSONObject constructor.
     */
    public final void onFenceAdded(FenceInfo fenceInfo, String response) throws JSONException {
        //第一次创建 经纬度为空
        drawFenceCircle(fenceInfo, centerLatLng);
        addingFence = false;
        pickingCenter = false;
        hasFence = true;
        hideLoading();
        JSONObject jsonObject = new JSONObject(response);
        String fid = jsonObject.optString(StringDecoder.decode("", ""));
        // The fid is stored on newFence; because editingFence is cleared next, showDeleteConfirm
        // falls back to newFence and deletes this fence.
        newFence.setFid(fid);
        editingFence = null;
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(R.string.added_success);
    }

    public final void onAddFenceError(ErrorInfo errorInfo) {
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(errorInfo.getErrMsg());
    }

    /**
     * Posts only the fence id; on success, the server's reply string is shown as the toast text.
     */
    public final void deleteFence(String fenceId) {
        showLoading();
        ((LifecycleObservable<String>) ((HttpParamRequest) HttpClient.postForm(Url.fenceDelCarFence)
                .add(StringDecoder.decode("", ""), fenceId)).asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(s -> onFenceDeleted(s),(OnError) e -> onDeleteFenceError(e));
    }

    public final void onFenceDeleted(String message) {
        hideLoading();
        if (fenceCircle != null) {
            fenceCircle.remove();
        }
        editingFence = null;
        hasFence = false;
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(message);
    }

    /**
     * Unlike add and edit failures, a failed delete shows no toast.
     */
    public final void onDeleteFenceError(ErrorInfo errorInfo) {
        hideLoading();
    }


    public final void editFence(FenceInfo fenceInfo) {
        showLoading(false);
        // Editing sends the fence's own stored coordinates, converted the same way as in addFence,
        // and identifies the fence by fid instead of by car id.
        LatLng latLng = CoordinateTransform.gcj02ToWgs84(fenceInfo.getLat(),fenceInfo.getLng());
        ((LifecycleObservable<String>) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) ((HttpParamRequest) HttpClient.postForm(Url.fenceEditCarFence)
                .add(StringDecoder.decode("", ""),  fenceInfo.getFid()))
                .add(StringDecoder.decode("", ""),  fenceInfo.getName()))
                .add(StringDecoder.decode("", ""),  fenceInfo.getFenType()))
                .add(StringDecoder.decode("", ""),  fenceInfo.getRadius()))
                .add(StringDecoder.decode("", ""),  latLng.longitude))
                .add(StringDecoder.decode("", ""),  latLng.latitude)).asClass(String.class).to(AutoDispose.autoDisposeOnDestroy(this)))
                .subscribe(s -> onFenceEdited(fenceInfo,s), (OnError) e -> onEditFenceError(e));
    }

    /**
     * Redraws from fenceInfo's stored lat/lng, which the dialog does not change, so only a new
     * radius alters the circle.
     */
    public final void onFenceEdited(FenceInfo fenceInfo, String message) {
        drawFence(fenceInfo);
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(message);
    }

    public final void onEditFenceError(ErrorInfo errorInfo){
        hideLoading();
        ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(errorInfo.getErrMsg());
    }

    //设置 marker icon
    public final void initOverlayOptions() {
        // Built once and reused; each marker gets its position set through these options when it
        // is added.
        lastLocationMarkerOptions = new MarkerOptions();
        centerMarkerOptions = new MarkerOptions();

        lastLocationMarkerOptions.title(StringDecoder.decode("", ""))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(),R.mipmap.fence_car)));

        // draggable(true) is what lets onMarkerDrag move the fence center.
        centerMarkerOptions.title(StringDecoder.decode("", ""))
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(),R.mipmap.fence_center)));

        circleOptions = new CircleOptions();
        //填充颜色 linear_bg
        circleOptions.fillColor(getColor(R.color.linear_bg));
        //边框颜色
        circleOptions.strokeColor(getColor(R.color.circle_border));
        //边框宽度
        circleOptions.strokeWidth(SizeUtils.dp2px(2.0F));
    }

    /**
     * 点击 菜单 ， 画图
     */
    public final void startFenceCreation(int fenType) {
        // fenType comes from the menu (2 for the first choice, 1 for the second); the old center
        // marker and circle are removed so that only the new draft is shown.
        addingFence = true;
        newFence.setFenType(fenType);
        editingFence = null;

        if (centerMarker != null) {
            centerMarker.remove();
        }
        if (fenceCircle != null) {
            fenceCircle.remove();
        }
        //如果当前 传入正在编辑的FenceInfo null
        if (editingFence != null) {
            editingFence = null;
        }

        // Falls back to fixed coordinates when no camera change has reported a target yet.
        if(centerLatLng == null){
            //初始 圆心 随便给上的
            centerLatLng = new LatLng(39.91, 116.40);
        }
        centerMarker = aMap.addMarker(centerMarkerOptions.position(centerLatLng));
        // Set after the marker is placed, so from here on only drags move centerLatLng.
        pickingCenter = true;
    }

    public final void showDeleteConfirm() {
        String fenceName;
        String fenceId;
        // Without an incoming fence, this targets newFence, whose fid is set only by a successful
        // add.
        if (editingFence == null) {
            fenceName = newFence.getName();
            fenceId = newFence.getFid();
        } else {
            fenceName = editingFence.getName();
            fenceId = editingFence.getFid();
        }

        TitleMessageDialog dialog = new TitleMessageDialog(this);
        // The title is the delete_fence_tips format, filled with the fence name plus a decoded
        // suffix.
        dialog.getTitleView().setText(getString(R.string.delete_fence_tips,fenceName+StringDecoder.decode("", "")));
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                deleteFence(fenceId);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public final void showFenceMenu() {
        // The last argument tells the dialog whether a fence currently exists; the extra choice
        // leads to deletion.
        ChoiceDialog choiceDialog = new ChoiceDialog(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onFirst() {
                startFenceCreation(2);
            }

            @Override
            public void onSecond() {
                startFenceCreation(1);
            }

            @Override
            public void onExtra() {
                showDeleteConfirm();
            }

            @Override
            public void onFourth() {

            }
        }, editingFence != null || hasFence);
        choiceDialog.show();
    }

    public final void openFenceList() {
        Intent intent = new Intent(this, FenceListActivity.class);
        startActivity(intent);
        // An incoming fence ends this screen; otherwise the screen stays and its overlays are
        // cleared, and hasFence is reset only if a center marker had been placed.
        if (editingFence != null) {
            finish();
        }
        if(centerMarker != null){
            centerMarker.remove();
            hasFence = false;
        }
        if (fenceCircle != null) {
            fenceCircle.remove();
        }
    }

    public final void showFenceEditDialog(boolean isAdd, FenceInfo fenceInfo) {
        InputDialog2 dialog = new InputDialog2(this);
        // Type 1 shows the add title and any other type shows the edit title, whichever path
        // opened the dialog.
        dialog.getTitleView().setText(fenceInfo.getFenType() == 1 ? R.string.add_fence : R.string.edit_fence);
        //修改时 才为真
        if(fenceInfo.getLat() != 0 && fenceInfo.getLng() != 0 ){
            dialog.getInputEdit().setText(fenceInfo.getName());
            dialog.getContentEdit().setText(fenceInfo.getRadius());
        }
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                KeyboardUtils.hideSoftInput(dialog.getDialog().getWindow());
                String name = dialog.getInputEdit().getText().toString().trim();
                String radius = dialog.getContentEdit().getText().toString().trim();
                // A radius that begins with the decoded prefix is rejected before the numeric
                // checks run.
                if (radius.startsWith(StringDecoder.decode("", ""))) {
                    ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(R.string.redius_invalid);
                    return;
                }
                if (!validateFenceInput(name, radius)){//不符合 限制
                    return;
                }
                fenceInfo.setName(name);
                fenceInfo.setRadius(radius);
                // The dialog closes only after validation passes, so invalid input leaves it open
                // with the entered text.
                if (isAdd) {
                    addFence(fenceInfo);
                } else {
                    editFence(fenceInfo);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                KeyboardUtils.hideSoftInput(dialog.getDialog().getWindow());
            }
        });
        dialog.show11();
    }

    /**
     * Checks run in order (name, then empty radius, then range), and each failure shows one toast
     * and returns false. For example, "0" or "501" is out of range, while "1" and "500" pass.
     */
    public final boolean validateFenceInput(String name, String radius) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(R.string.fence_name_empty);
            return false;
        }
        if (TextUtils.isEmpty(radius)) {
            ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(R.string.radius_empty);
            return false;
        }
        int r = Integer.parseInt(radius);
        if (r < 1 || r > 500) {
            ToastUtils.make().setGravity(Gravity.CENTER,0,0).show(R.string.radius_range);
            return false;
        }
        return true;
    }
}
