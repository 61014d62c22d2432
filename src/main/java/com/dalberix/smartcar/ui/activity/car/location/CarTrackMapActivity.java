/*
 * Shows one car's driving track on an AMap map view. initView reads a start and end date from the
 * launching intent and passes them to requestTrack, which fetches a TrackDetail for the current
 * car id. On success, showTrack copies the coordinates into trackPoints, fills the four summary
 * text views and calls addMarkersAndLine, which draws from the shared trackPoints list and aMap
 * field. The lifecycle overrides forward each event to mapView, so the map view follows the
 * activity's state.
 */
package com.dalberix.smartcar.ui.activity.car.location;

import com.blankj.utilcode.util.SizeUtils;

import app.network.HttpClient;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.widget.TextView;

import app.rx.autodispose.AutoDispose;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.TrackDetail;

import java.util.ArrayList;
import java.util.List;

import map.MapInitializer;

import base.BaseActivity;

public class CarTrackMapActivity extends BaseActivity {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.car_track_map_track_start_tv)
    TextView carTrackMapTrackStartTv;
    @BindView(R.id.car_track_map_track_time_tv)
    TextView carTrackMapTrackTimeTv;
    @BindView(R.id.car_track_map_track_mileage_tv)
    TextView carTrackMapTrackMileageTv;
    @BindView(R.id.car_track_map_track_speed_tv)
    TextView carTrackMapTrackSpeedTv;
    /**
     * Map controller taken from mapView in onCreate; addMarkersAndLine draws on it, so it must be
     * set before a track result arrives.
     */
    public AMap aMap;
    /**
     * 轨迹点
     */
    public List<LatLng> trackPoints;


    @Override
    public int getLayoutId() {
        return R.layout.activity_car_track_map;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_car_track);
        // The list is created here, before requestTrack clears and showTrack fills it.
        trackPoints = new ArrayList<>();
        String start_date = getIntent().getStringExtra(StringDecoder.decode("", ""));
        String end_date = getIntent().getStringExtra(StringDecoder.decode("", ""));
        requestTrack(start_date, end_date);

    }

    private void requestTrack(String start_date, String end_date) {
        showLoading();
        // Clearing first keeps a repeated request from appending new points after the previous
        // track's points.
        trackPoints.clear();
        // GET request carrying the car id from UsualParams, both dates and a constant 1, parsed
        // into TrackDetail; AutoDispose ends the subscription on destroy so neither callback
        // touches views afterwards.
        HttpClient.get(Url.carDriveTrack)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), start_date)
                .add(StringDecoder.decode("", ""), end_date)
                .add(StringDecoder.decode("", ""), 1)
                .asClass(TrackDetail.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(result -> showTrack(result), (OnError) error -> onTrackError(error));
    }


    private void showTrack(TrackDetail result) {
        hideLoading();
        List<TrackDetail.TraceInfo.CoordsInfo> coords = result.getTrace().getCoords();
        // A track needs at least two points; with null, zero or one coordinate nothing is drawn
        // and the text views keep their previous text. With three coordinates, trackPoints gets
        // three entries, the start marker goes at index 0 and the end marker at index 2.
        if (coords != null && coords.size() > 1) {
            for (TrackDetail.TraceInfo.CoordsInfo coordsInfo : coords) {
                trackPoints.add(new LatLng(coordsInfo.getLat(), coordsInfo.getLng()));
            }
            carTrackMapTrackStartTv.setText(result.getStart_time());
            // Hours, distance and speed are each joined with a decoded suffix string before
            // display.
            carTrackMapTrackTimeTv.setText(result.getHours() + StringDecoder.decode("", ""));
            carTrackMapTrackMileageTv.setText(result.getDistance() + StringDecoder.decode("", ""));
            carTrackMapTrackSpeedTv.setText(result.getSpeed() + StringDecoder.decode("", ""));
            //添加marker 和 线
            addMarkersAndLine();
        }
    }

    /**
     * A failed request only dismisses the loading indicator; the map and texts stay as they were.
     */
    private void onTrackError(ErrorInfo error) {
        hideLoading();
    }

    @Override
    public void initListeners() {
    }

    /**
     * 添加起点、终点marker 并将所有的点连接成线
     */
    public final void addMarkersAndLine() {
        //marker
        aMap.addMarker(new MarkerOptions()
                .position(trackPoints.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point_start))));
        // The end marker uses the last index; this relies on showTrack only calling here with two
        // or more points, as an empty list would throw.
        aMap.addMarker(new MarkerOptions()
                .position(trackPoints.get(trackPoints.size() - 1))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point_end))));
        //添加 线
        aMap.addPolyline(new PolylineOptions().addAll(trackPoints).width(SizeUtils.dp2px(10)).color(getColor(R.color.colorYellow)));
        // The camera centres on the start point at zoom 14 rather than fitting the whole polyline,
        // so a long track may run off screen.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(trackPoints.get(0), 14));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view receives the saved state before getMap is asked for the controller.
        mapView.onCreate(savedInstanceState);
        // The null check keeps MapInitializer.setup from running more than once on the same
        // controller.
        if (aMap == null) {
            aMap = mapView.getMap();
            MapInitializer.setup(aMap);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Only this two-argument overload forwards the state bundle to the map view.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before the superclass tears down the activity.
        mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * handle the msg
     */
    @Override
    public void handleMessage(Message msg) {

    }
}
