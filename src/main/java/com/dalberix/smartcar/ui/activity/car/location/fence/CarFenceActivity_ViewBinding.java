/*
 * Connects CarFenceActivity to its layout: it looks up the map view and two text views by id and
 * stores them in the activity's fields, and it routes clicks on the menu, locate and list buttons
 * to onViewClicked, which switches on the view id. unbind reverses this, and it can run only once
 * per binding.
 */
package com.dalberix.smartcar.ui.activity.car.location.fence;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.amap.api.maps.MapView;
import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarFenceActivity_ViewBinding implements Unbinder {
  public CarFenceActivity target;

  public View fenceListView;

  public View fenceMenuView;

  public View locateView;

  /**
   * Butterknife's findRequiredView helpers throw if an id is missing from source; the button views
   * are kept in fields so that unbind can detach their listeners.
   */
  public CarFenceActivity_ViewBinding(final CarFenceActivity target, View source) {
    this.target = target;

    View view;
    target.fenceCarMapView = Utils.findRequiredViewAsType(source, R.id.fence_car_map_view, StringDecoder.decode("", ""), MapView.class);
    target.fenceCarNumberTv = Utils.findRequiredViewAsType(source, R.id.fence_car_number_tv, StringDecoder.decode("", ""), TextView.class);
    target.fenceCarLastLocationValueTv = Utils.findRequiredViewAsType(source, R.id.fence_car_last_location_value_tv, StringDecoder.decode("", ""), TextView.class);
    view = Utils.findRequiredView(source, R.id.fence_menu_button, StringDecoder.decode("", ""));
    fenceMenuView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.locate_button, StringDecoder.decode("", ""));
    locateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fence_list_button, StringDecoder.decode("", ""));
    fenceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarFenceActivity target = this.target;
    // Because target is set to null next, a second unbind call reaches this throw.
    if (target == null) {
      throw new IllegalStateException(StringDecoder.decode("", ""));
    }
    this.target = null;

    target.fenceCarMapView = null;
    target.fenceCarNumberTv = null;
    target.fenceCarLastLocationValueTv = null;

    fenceMenuView.setOnClickListener(null);
    fenceMenuView = null;
    locateView.setOnClickListener(null);
    locateView = null;
    fenceListView.setOnClickListener(null);
    fenceListView = null;
  }
}
