/*
 * Connects the five views of CarTrackDetailActivity's layout to its fields when constructed and
 * clears them on unbind. Each binding may be unbound only once.
 */
package com.dalberix.smartcar.ui.activity.car.location;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class CarTrackDetailActivity_ViewBinding implements Unbinder {
    public CarTrackDetailActivity target;

    public CarTrackDetailActivity_ViewBinding(CarTrackDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string argument names the field in that error.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, StringDecoder.decode("", ""), WebView.class);
        target.carTrackMapTrackStartTv = Utils.findRequiredViewAsType(source, R.id.car_track_map_track_start_tv, StringDecoder.decode("", ""), TextView.class);
        target.carTrackMapTrackTimeTv = Utils.findRequiredViewAsType(source, R.id.car_track_map_track_time_tv, StringDecoder.decode("", ""), TextView.class);
        target.carTrackMapTrackMileageTv = Utils.findRequiredViewAsType(source, R.id.car_track_map_track_mileage_tv, StringDecoder.decode("", ""), TextView.class);
        target.carTrackMapTrackSpeedTv = Utils.findRequiredViewAsType(source, R.id.car_track_map_track_speed_tv, StringDecoder.decode("", ""), TextView.class);
    }

    @Override
    public void unbind() {
        CarTrackDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
        this.target = null;

        // Clearing the fields drops the activity's references to its views once it is unbound.
        target.webview = null;
        target.carTrackMapTrackStartTv = null;
        target.carTrackMapTrackTimeTv = null;
        target.carTrackMapTrackMileageTv = null;
        target.carTrackMapTrackSpeedTv = null;
    }
}
