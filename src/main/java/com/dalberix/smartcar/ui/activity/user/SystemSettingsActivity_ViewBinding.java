/*
 * Binder for SystemSettingsActivity. It looks up four required rows, writes three of them into the
 * activity's RelativeLayout fields, and gives all four a debouncing listener that forwards to
 * onViewClicked. References to all four are kept so unbind can detach the listeners; unbind also
 * clears the fields and throws IllegalStateException if it is called again.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SystemSettingsActivity_ViewBinding implements Unbinder {
  public SystemSettingsActivity target;

  /**
   * Held only for unbind; voiceView has no matching activity field.
   */
  public View vibrationView;
  public View bootTimeView;
  public View msgView;
  public View voiceView;

  public SystemSettingsActivity_ViewBinding(SystemSettingsActivity target, View view) {
    this.target = target;

    View view1;
    // findRequiredView throws when the id is missing from the layout, so a renamed or removed row
    // fails at bind time.
    view1 = Utils.findRequiredView(view, R.id.system_settings_vibration_rly,
            StringDecoder.decode("", ""));
    // findRequiredViewAsType also checks that the found view is a RelativeLayout before assigning
    // it.
    target.systemSettingsVibrationRly = Utils.findRequiredViewAsType(view1, R.id.system_settings_vibration_rly,
            StringDecoder.decode("", ""), RelativeLayout.class);
    vibrationView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.system_settings_bootTime_rly,
            StringDecoder.decode("", ""));
    target.systemSettingsBootTimeRly = Utils.findRequiredViewAsType(view1, R.id.system_settings_bootTime_rly,
            StringDecoder.decode("", ""), RelativeLayout.class);
    bootTimeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.system_settings_msg_lyt,
            StringDecoder.decode("", ""));
    target.systemSettingsMsgLyt = Utils.findRequiredViewAsType(view1, R.id.system_settings_msg_lyt,
            StringDecoder.decode("", ""), RelativeLayout.class);
    msgView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The voice row gets only a listener; nothing on the activity is assigned.
    view1 = Utils.findRequiredView(view, R.id.system_settings_voice_rly,
            StringDecoder.decode("", ""));
    voiceView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before being nulled, so the fields below can still be cleared.
    SystemSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.systemSettingsVibrationRly = null;
    target.systemSettingsBootTimeRly = null;
    target.systemSettingsMsgLyt = null;

    // Detaching the listeners keeps later clicks from reaching the unbound activity.
    vibrationView.setOnClickListener(null);
    vibrationView = null;
    bootTimeView.setOnClickListener(null);
    bootTimeView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
