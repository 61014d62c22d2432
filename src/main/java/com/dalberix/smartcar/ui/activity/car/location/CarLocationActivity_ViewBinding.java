/*
 * Connects CarLocationActivity's fields and click handler to the views under a given root, and
 * undoes that link in unbind. The constructor looks up each required view by id and fills the five
 * annotated fields. It also attaches debouncing listeners that send four ids to
 * target.onViewClicked, keeping those four views so unbind can detach them. unbind clears target
 * first, so a second call throws IllegalStateException.
 */
package com.dalberix.smartcar.ui.activity.car.location;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.amap.api.maps.MapView;
import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeated unbind fail.
   */
  public CarLocationActivity target;

  public View locationView;

  public View historyTrackView;

  public View setFenceView;

  public View navigationView;

  public CarLocationActivity_ViewBinding(final CarLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or has the wrong type, so a layout
    // mismatch shows up at bind time.
    target.carLocationMapView = Utils.findRequiredViewAsType(source, R.id.car_location_map_view, StringDecoder.decode("", ""), MapView.class);
    target.carLastLocationTimeValueTv = Utils.findRequiredViewAsType(source, R.id.car_last_location_time_value_tv, StringDecoder.decode("", ""), TextView.class);
    target.carLastLocationValueTv = Utils.findRequiredViewAsType(source, R.id.car_last_location_and_distance_value_tv, StringDecoder.decode("", ""), TextView.class);
    target.carLocationLyt = Utils.findRequiredViewAsType(source, R.id.car_location_lyt, StringDecoder.decode("", ""), ConstraintLayout.class);
    // ib_location is both a field and a click target, so its view is found once, then cast into
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.ib_location, StringDecoder.decode("", ""));
    target.ibLocation = Utils.findRequiredViewAsType(view, R.id.ib_location, StringDecoder.decode("", ""), ImageButton.class);
    locationView = view;
    // The debouncing listener ignores clicks that follow too closely on one just handled, so rapid
    // taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_history_track_tv, StringDecoder.decode("", ""));
    historyTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_fence_tv, StringDecoder.decode("", ""));
    setFenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_navigation, StringDecoder.decode("", ""));
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.carLocationMapView = null;
    target.carLastLocationTimeValueTv = null;
    target.carLastLocationValueTv = null;
    target.carLocationLyt = null;
    target.ibLocation = null;

    // Removing each listener drops the view's reference back to the target before the stored view
    // is cleared.
    locationView.setOnClickListener(null);
    locationView = null;
    historyTrackView.setOnClickListener(null);
    historyTrackView = null;
    setFenceView.setOnClickListener(null);
    setFenceView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
