/*
 * Wires FunctionTestActivity to its layout. Each of the three RelativeLayout rows is looked up,
 * stored into the activity field, kept for unbind and given a debounced listener that calls
 * onViewClicked. unbind clears the fields and listeners, and throws if it is called twice.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.RelativeLayout;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FunctionTestActivity_ViewBinding implements Unbinder {
  public FunctionTestActivity target;

  public View vibrationView;

  public View bootTimeView;

  public View msgView;

  public FunctionTestActivity_ViewBinding(final FunctionTestActivity target, View source) {
    this.target = target;

    // One local variable is reused for each row. findRequiredView fails on a missing id, and
    // castView fails if the view is not a RelativeLayout.
    View view;
    view = Utils.findRequiredView(source, R.id.system_settings_vibration_rly, StringDecoder.l("", ""));
    target.systemSettingsVibrationRly = Utils.castView(view, R.id.system_settings_vibration_rly, StringDecoder.l("", ""), RelativeLayout.class);
    // The same view object is kept here so unbind can detach its listener after the activity field
    // is nulled.
    vibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_settings_boot_time_rly, StringDecoder.l("", ""));
    target.systemSettingsBootTimeRly = Utils.castView(view, R.id.system_settings_boot_time_rly, StringDecoder.l("", ""), RelativeLayout.class);
    bootTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_settings_msg_lyt, StringDecoder.l("", ""));
    target.systemSettingsMsgLyt = Utils.castView(view, R.id.system_settings_msg_lyt, StringDecoder.l("", ""), RelativeLayout.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FunctionTestActivity target = this.target;
    // A null target means the binding was already released, so a repeat call throws instead.
    if (target == null) throw new IllegalStateException(StringDecoder.l("", ""));
    this.target = null;

    target.systemSettingsVibrationRly = null;
    target.systemSettingsBootTimeRly = null;
    target.systemSettingsMsgLyt = null;

    // Listeners are removed before the references are cleared, so the rows stop forwarding clicks
    // to the activity.
    vibrationView.setOnClickListener(null);
    vibrationView = null;
    bootTimeView.setOnClickListener(null);
    bootTimeView = null;
    msgView.setOnClickListener(null);
    msgView = null;
  }
}
