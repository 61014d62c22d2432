/*
 * Connects an AutoBleOneActivity to the views under a source view. Three checkboxes and the
 * distance row are looked up by id, stored in the activity's fields and given debouncing click
 * listeners that call target.onViewClicked, while ivShadow is only looked up. unbind may succeed
 * only once: it nulls the five activity fields, then removes the four listeners through the
 * binding's own view references.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.strings.StringDecoder;

import butterknife.Unbinder;

public class AutoBleOneActivity_ViewBinding implements Unbinder {
  public AutoBleOneActivity target;

  public View viewRlDiatance;

  public View viewAutoUnlockSwitch;

  public View viewBleAutoSwitch;

  public View viewAutoLockSwitch;

  public AutoBleOneActivity_ViewBinding(final AutoBleOneActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here, so the activity never proceeds with
    // one of these fields null.
    view = butterknife.internal.Utils.findRequiredView(source, 2131230878, StringDecoder.decode("", ""));
    target.bleAutoSwitch = butterknife.internal.Utils.castView(view, 2131230878, StringDecoder.decode("", ""), AppCompatCheckBox.class);
    viewBleAutoSwitch = view;
    // Each listener captures target, so rapid taps are debounced and every accepted tap reaches
    // the same onViewClicked with the tapped view.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131230864, StringDecoder.decode("", ""));
    target.autoUnlockSwitch = butterknife.internal.Utils.castView(view, 2131230864, StringDecoder.decode("", ""), AppCompatCheckBox.class);
    viewAutoUnlockSwitch = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131230863, StringDecoder.decode("", ""));
    target.autoLockSwitch = butterknife.internal.Utils.castView(view, 2131230863, StringDecoder.decode("", ""), AppCompatCheckBox.class);
    viewAutoLockSwitch = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131231691, StringDecoder.decode("", ""));
    target.rlDiatance = butterknife.internal.Utils.castView(view, 2131231691, StringDecoder.decode("", ""), RelativeLayout.class);
    viewRlDiatance = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No listener is attached, so no binding field is kept for this view.
    target.ivShadow = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231406, StringDecoder.decode("", ""), ImageButton.class);
  }

  @Override
  public void unbind() {
    AutoBleOneActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.bleAutoSwitch = null;
    target.autoUnlockSwitch = null;
    target.autoLockSwitch = null;
    target.rlDiatance = null;
    target.ivShadow = null;

    // The listeners hold the captured target, so removing them stops the views from referencing
    // the activity.
    viewBleAutoSwitch.setOnClickListener(null);
    viewBleAutoSwitch = null;
    viewAutoUnlockSwitch.setOnClickListener(null);
    viewAutoUnlockSwitch = null;
    viewAutoLockSwitch.setOnClickListener(null);
    viewAutoLockSwitch = null;
    viewRlDiatance.setOnClickListener(null);
    viewRlDiatance = null;
  }
}
