/*
 * Connects an AutoBleActivity to the views inside a source view. The constructor looks up each
 * view by id and stores it in the activity's fields. For nine of those views it also installs a
 * debouncing click listener that passes the clicked view to target.onViewClicked. The binding
 * keeps its own reference to each clickable view, so unbind can detach those listeners after it
 * has nulled the activity's fields. unbind can succeed only once.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.dalberix.smartcar.ui.view.VoalView;

/**
 * Holds the activity and the clickable views from construction until unbind; a non-null target
 * means the binding is still live.
 */
public class AutoBleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, whose null check uses it to reject a
   * second unbind.
   */
  public AutoBleActivity target;

  /**
   * Kept apart from target.bleAutoSwitchProtect so the listener can still be removed after unbind
   * has nulled the activity field; every view field below follows the same pattern.
   */
  public View viewBleAutoSwitchProtect;

  public View viewBleAutoSwitch;

  public View viewTvAutoUnlockProtect;

  public View viewTvAutoLockUnlock;

  public View viewTvAutoLevelLow;

  public View viewTvAutoLevelMiddle;

  public View viewTvAutoLevelHigh;

  public View viewTvAutoDefaultLevel;

  public View viewTvSetAutoble;

  /**
   * Each lookup fails fast: findRequiredView throws if no view with that id exists under source,
   * and castView or findRequiredViewAsType throws if the view is not the requested class. A layout
   * mismatch therefore surfaces here rather than as a null field later.
   */
  public AutoBleActivity_ViewBinding(final AutoBleActivity target, View source) {
    this.target = target;

    View view;
    // The one local view is reused for every clickable entry: it is looked up, cast into the
    // target field, remembered in the matching binding field, then given its listener.
    view = butterknife.internal.Utils.findRequiredView(source, 2131230887, StringDecoder.decode("", ""));
    target.bleAutoSwitchProtect = butterknife.internal.Utils.castView(view, 2131230887, StringDecoder.decode("", ""), AppCompatCheckBox.class);
    viewBleAutoSwitchProtect = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps reach onViewClicked once; the anonymous listener captures target, which is why
    // unbind must remove it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131230886, StringDecoder.decode("", ""));
    target.bleAutoSwitch = butterknife.internal.Utils.castView(view, 2131230886, StringDecoder.decode("", ""), AppCompatCheckBox.class);
    viewBleAutoSwitch = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view, and those from carBleautoUnlockvalue through rbHand, get no listener, so each
    // needs only a typed lookup and no binding field.
    target.ble_auto_ovalview = butterknife.internal.Utils.findRequiredViewAsType(source, 2131230885, StringDecoder.decode("", ""), VoalView.class);
    view = butterknife.internal.Utils.findRequiredView(source, 2131231939, StringDecoder.decode("", ""));
    target.tvAutoUnlockProtect = butterknife.internal.Utils.castView(view, 2131231939, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoUnlockProtect = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131231937, StringDecoder.decode("", ""));
    target.tvAutoLockUnlock = butterknife.internal.Utils.castView(view, 2131231937, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoLockUnlock = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131231935, StringDecoder.decode("", ""));
    target.tvAutoLevelLow = butterknife.internal.Utils.castView(view, 2131231935, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoLevelLow = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131231936, StringDecoder.decode("", ""));
    target.tvAutoLevelMiddle = butterknife.internal.Utils.castView(view, 2131231936, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoLevelMiddle = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131231934, StringDecoder.decode("", ""));
    target.tvAutoLevelHigh = butterknife.internal.Utils.castView(view, 2131231934, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoLevelHigh = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131231933, StringDecoder.decode("", ""));
    target.tvAutoDefaultLevel = butterknife.internal.Utils.castView(view, 2131231933, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoDefaultLevel = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two text views are only read into the activity; nothing here reacts to taps on them.
    target.carBleautoUnlockvalue = butterknife.internal.Utils.findRequiredViewAsType(source, 2131230955, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.carBleautoLockvalue = butterknife.internal.Utils.findRequiredViewAsType(source, 2131230953, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.bleAutoUnlockRyt = butterknife.internal.Utils.findRequiredViewAsType(source, 2131230888, StringDecoder.decode("", ""), RelativeLayout.class);
    target.rgModel = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231680, StringDecoder.decode("", ""), RadioGroup.class);
    target.rbAuto = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231664, StringDecoder.decode("", ""), RadioButton.class);
    target.rbHand = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231665, StringDecoder.decode("", ""), RadioButton.class);
    // Last clickable view; all nine listeners call the same target.onViewClicked with the clicked
    // view, so that one method receives clicks from every one of them.
    view = butterknife.internal.Utils.findRequiredView(source, 2131231995, StringDecoder.decode("", ""));
    target.tv_set_autoble = butterknife.internal.Utils.castView(view, 2131231995, StringDecoder.decode("", ""), TextView.class);
    viewTvSetAutoble = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared at once while the activity's view fields are
    // still reached through the local.
    AutoBleActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    // Clears all sixteen fields the constructor set, so the activity holds no views after the
    // binding ends.
    target.bleAutoSwitchProtect = null;
    target.bleAutoSwitch = null;
    target.ble_auto_ovalview = null;
    target.tvAutoUnlockProtect = null;
    target.tvAutoLockUnlock = null;
    target.tvAutoLevelLow = null;
    target.tvAutoLevelMiddle = null;
    target.tvAutoLevelHigh = null;
    target.tvAutoDefaultLevel = null;
    target.carBleautoUnlockvalue = null;
    target.carBleautoLockvalue = null;
    target.bleAutoUnlockRyt = null;
    target.rgModel = null;
    target.rbAuto = null;
    target.rbHand = null;
    target.tv_set_autoble = null;

    // Removing each listener drops the anonymous listener, and the target it captured, from the
    // view. This still works after the target fields were nulled because it goes through the
    // binding's own copies.
    viewBleAutoSwitchProtect.setOnClickListener(null);
    viewBleAutoSwitchProtect = null;
    viewBleAutoSwitch.setOnClickListener(null);
    viewBleAutoSwitch = null;
    viewTvAutoUnlockProtect.setOnClickListener(null);
    viewTvAutoUnlockProtect = null;
    viewTvAutoLockUnlock.setOnClickListener(null);
    viewTvAutoLockUnlock = null;
    viewTvAutoLevelLow.setOnClickListener(null);
    viewTvAutoLevelLow = null;
    viewTvAutoLevelMiddle.setOnClickListener(null);
    viewTvAutoLevelMiddle = null;
    viewTvAutoLevelHigh.setOnClickListener(null);
    viewTvAutoLevelHigh = null;
    viewTvAutoDefaultLevel.setOnClickListener(null);
    viewTvAutoDefaultLevel = null;
    viewTvSetAutoble.setOnClickListener(null);
    viewTvSetAutoble = null;
  }
}
