/*
 * Binds the map view and four summary text views of CarTrackMapActivity from a root view and later
 * clears them. The constructor looks up each id in source and stores the typed view on the
 * activity; unbind nulls the same five fields and drops the activity reference.
 */
package com.dalberix.smartcar.ui.activity.car.location;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.amap.api.maps.MapView;
import com.dalberix.smartcar.R;

import butterknife.internal.Utils;

public class CarTrackMapActivity_ViewBinding implements Unbinder {
    public CarTrackMapActivity activity;

    public CarTrackMapActivity_ViewBinding(CarTrackMapActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // decoded string is only the description used in that error.
        activity.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, StringDecoder.decode("", ""), MapView.class);
        activity.carTrackMapTrackStartTv = Utils.findRequiredViewAsType(source, R.id.car_track_map_track_start_tv, StringDecoder.decode("", ""), TextView.class);
        activity.carTrackMapTrackTimeTv = Utils.findRequiredViewAsType(source, R.id.car_track_map_track_time_tv, StringDecoder.decode("", ""), TextView.class);
        activity.carTrackMapTrackMileageTv = Utils.findRequiredViewAsType(source, R.id.car_track_map_track_mileage_tv, StringDecoder.decode("", ""), TextView.class);
        activity.carTrackMapTrackSpeedTv = Utils.findRequiredViewAsType(source, R.id.car_track_map_track_speed_tv, StringDecoder.decode("", ""), TextView.class);
    }

    @Override
    public void unbind() {
        CarTrackMapActivity target = this.activity;
        // The activity reference is nulled below, so a second unbind call ends here with
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        this.activity = null;
        target.mapView = null;
        target.carTrackMapTrackStartTv = null;
        target.carTrackMapTrackTimeTv = null;
        target.carTrackMapTrackMileageTv = null;
        target.carTrackMapTrackSpeedTv = null;
    }
}
