/*
 * Wires an inflated view tree into a ChangeDeviceTwoActivity. The constructor looks up each
 * required view by id and stores it in the activity's fields. It hooks three clickable views, the
 * two image views and the button, to the activity's onViewClicked through debouncing listeners.
 * Those three views are also kept in this object's fields, because unbind must reach them again to
 * detach their listeners. unbind may run only once per binding; a second call finds target null
 * and throws.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeDeviceTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  public ChangeDeviceTwoActivity target;

  public View changeDeviceButtonView;

  public View changeDeviceTwoView;

  public View changeDeviceOneView;

  public ChangeDeviceTwoActivity_ViewBinding(final ChangeDeviceTwoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent from source, and the typed variants also
    // throw if the view is not of the given class. A layout change that drops or retypes one of
    // these ids therefore fails at bind time instead of leaving a null field.
    target.carChangeSnEtOne = Utils.findRequiredViewAsType(source, R.id.car_change_sn_et_one, StringDecoder.decode("", ""), EditText.class);
    target.carChangeSnEtTwo = Utils.findRequiredViewAsType(source, R.id.car_change_sn_et_two, StringDecoder.decode("", ""), EditText.class);
    // The untyped lookup is used because the same view is needed twice: once cast into the
    // activity field and once kept in changeDeviceOneView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_change_device_one, StringDecoder.decode("", ""));
    target.ivChangeDeviceOne = Utils.castView(view, R.id.iv_change_device_one, StringDecoder.decode("", ""), ImageView.class);
    changeDeviceOneView = view;
    // DebouncingOnClickListener drops rapid repeated taps. Every listener passes the clicked view
    // on, so onViewClicked can tell the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_device_two, StringDecoder.decode("", ""));
    target.ivChangeDeviceTwo = Utils.castView(view, R.id.iv_change_device_two, StringDecoder.decode("", ""), ImageView.class);
    changeDeviceTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvImeiOld = Utils.findRequiredViewAsType(source, R.id.tv_imei_old, StringDecoder.decode("", ""), TextView.class);
    target.tvSnOld = Utils.findRequiredViewAsType(source, R.id.tv_sn_old, StringDecoder.decode("", ""), TextView.class);
    target.tvTboxVersionOld = Utils.findRequiredViewAsType(source, R.id.tv_tbox_version_old, StringDecoder.decode("", ""), TextView.class);
    target.tvServiceTimeOld = Utils.findRequiredViewAsType(source, R.id.tv_service_time_old, StringDecoder.decode("", ""), TextView.class);
    target.tvImeiNew = Utils.findRequiredViewAsType(source, R.id.tv_imei_new, StringDecoder.decode("", ""), TextView.class);
    target.tvSnNew = Utils.findRequiredViewAsType(source, R.id.tv_sn_new, StringDecoder.decode("", ""), TextView.class);
    target.tvTboxVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_tbox_version_new, StringDecoder.decode("", ""), TextView.class);
    target.tvServiceTimeNew = Utils.findRequiredViewAsType(source, R.id.tv_service_time_new, StringDecoder.decode("", ""), TextView.class);
    view = Utils.findRequiredView(source, R.id.car_change_device_bt, StringDecoder.decode("", ""));
    target.carChangeDeviceBt = Utils.castView(view, R.id.car_change_device_bt, StringDecoder.decode("", ""), Button.class);
    changeDeviceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNewDevice = Utils.findRequiredViewAsType(source, R.id.ll_new_device, StringDecoder.decode("", ""), LinearLayout.class);
    target.llOldDevice = Utils.findRequiredViewAsType(source, R.id.ll_old_device, StringDecoder.decode("", ""), LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeDeviceTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.carChangeSnEtOne = null;
    target.carChangeSnEtTwo = null;
    target.ivChangeDeviceOne = null;
    target.ivChangeDeviceTwo = null;
    target.tvImeiOld = null;
    target.tvSnOld = null;
    target.tvTboxVersionOld = null;
    target.tvServiceTimeOld = null;
    target.tvImeiNew = null;
    target.tvSnNew = null;
    target.tvTboxVersionNew = null;
    target.tvServiceTimeNew = null;
    target.carChangeDeviceBt = null;
    target.llNewDevice = null;
    target.llOldDevice = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold through the captured target parameter.
    changeDeviceOneView.setOnClickListener(null);
    changeDeviceOneView = null;
    changeDeviceTwoView.setOnClickListener(null);
    changeDeviceTwoView = null;
    changeDeviceButtonView.setOnClickListener(null);
    changeDeviceButtonView = null;
  }
}
