/*
 * Connects a DeviceSettingsActivity to its inflated layout. The four switches and the distance
 * text view are looked up and stored in the activity's fields. Seven views, the four switches plus
 * three plain clickable views, get debouncing click listeners that all forward to onViewClicked,
 * and they are kept here so unbind can detach them. unbind clears the activity's five bound fields
 * and the seven listeners, and a second call throws because target is already null.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  public DeviceSettingsActivity target;

  public View autoUnlockSwitchView;

  public View autoLockSwitchView;

  public View autoOpenDoorSwitchView;

  public View autoCloseDoorSwitchView;

  public View autoOpenDoorView;

  public View switchButtonView;

  public View disableWarningView;

  public DeviceSettingsActivity_ViewBinding(final DeviceSettingsActivity target, View source) {
    this.target = target;

    View view;
    // The untyped lookup lets the same view be cast into the activity field and also remembered
    // for unbind. A missing id or a view of another class throws at bind time.
    view = Utils.findRequiredView(source, R.id.auto_unlock_swith, StringDecoder.decode("", ""));
    target.bleAutoUnlockSwitch = Utils.castView(view, R.id.auto_unlock_swith, StringDecoder.decode("", ""), Switch.class);
    autoUnlockSwitchView = view;
    // Each listener captures the final target parameter, so it keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_lock_switch, StringDecoder.decode("", ""));
    target.bleAutoLockSwitch = Utils.castView(view, R.id.auto_lock_switch, StringDecoder.decode("", ""), Switch.class);
    autoLockSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_open_door_switch, StringDecoder.decode("", ""));
    target.bleAutoOpenDoorSwitch = Utils.castView(view, R.id.auto_open_door_switch, StringDecoder.decode("", ""), Switch.class);
    autoOpenDoorSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_close_door_switch, StringDecoder.decode("", ""));
    target.bleAutoCloseDoorSwitch = Utils.castView(view, R.id.auto_close_door_switch, StringDecoder.decode("", ""), Switch.class);
    autoCloseDoorSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The distance text view gets no listener, so it is only stored.
    target.bleDistanceValueTv = Utils.findRequiredViewAsType(source, R.id.distance_value_tv, StringDecoder.decode("", ""), TextView.class);
    // switchButton, auto_open_door_view and disable_warning_view are never cast into activity
    // fields; this binding keeps them only in its own fields, for unbind.
    view = Utils.findRequiredView(source, R.id.switchButton, StringDecoder.decode("", ""));
    switchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_open_door_view, StringDecoder.decode("", ""));
    autoOpenDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disable_warning_view, StringDecoder.decode("", ""));
    disableWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // Clearing target first turns a repeated unbind into an exception.
    this.target = null;

    target.bleAutoUnlockSwitch = null;
    target.bleAutoLockSwitch = null;
    target.bleAutoOpenDoorSwitch = null;
    target.bleAutoCloseDoorSwitch = null;
    target.bleDistanceValueTv = null;

    // Detaching all seven listeners releases the activity references that the anonymous listeners
    // captured, after which each field is nulled.
    autoUnlockSwitchView.setOnClickListener(null);
    autoUnlockSwitchView = null;
    autoLockSwitchView.setOnClickListener(null);
    autoLockSwitchView = null;
    autoOpenDoorSwitchView.setOnClickListener(null);
    autoOpenDoorSwitchView = null;
    autoCloseDoorSwitchView.setOnClickListener(null);
    autoCloseDoorSwitchView = null;
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    autoOpenDoorView.setOnClickListener(null);
    autoOpenDoorView = null;
    disableWarningView.setOnClickListener(null);
    disableWarningView = null;
  }
}
