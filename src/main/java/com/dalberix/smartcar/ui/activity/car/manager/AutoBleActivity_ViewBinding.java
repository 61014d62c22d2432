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

public class AutoBleActivity_ViewBinding implements Unbinder {
  public AutoBleActivity target;

  public View viewBleAutoSwitchProtect;

  public View viewBleAutoSwitch;

  public View viewTvAutoUnlockProtect;

  public View viewTvAutoLockUnlock;

  public View viewTvAutoLevelLow;

  public View viewTvAutoLevelMiddle;

  public View viewTvAutoLevelHigh;

  public View viewTvAutoDefaultLevel;

  public View viewTvSetAutoble;

  public AutoBleActivity_ViewBinding(final AutoBleActivity target, View source) {
    this.target = target;

    View view;
    view = bindings.ViewFinder.findRequiredView(source, 2131230887, StringDecoder.decode("", ""));
    target.bleAutoSwitchProtect = bindings.ViewFinder.castView(view, 2131230887, StringDecoder.decode("", ""), AppCompatCheckBox.class);
    viewBleAutoSwitchProtect = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = bindings.ViewFinder.findRequiredView(source, 2131230886, StringDecoder.decode("", ""));
    target.bleAutoSwitch = bindings.ViewFinder.castView(view, 2131230886, StringDecoder.decode("", ""), AppCompatCheckBox.class);
    viewBleAutoSwitch = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ble_auto_ovalview = bindings.ViewFinder.findRequiredViewAsType(source, 2131230885, StringDecoder.decode("", ""), VoalView.class);
    view = bindings.ViewFinder.findRequiredView(source, 2131231939, StringDecoder.decode("", ""));
    target.tvAutoUnlockProtect = bindings.ViewFinder.castView(view, 2131231939, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoUnlockProtect = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = bindings.ViewFinder.findRequiredView(source, 2131231937, StringDecoder.decode("", ""));
    target.tvAutoLockUnlock = bindings.ViewFinder.castView(view, 2131231937, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoLockUnlock = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = bindings.ViewFinder.findRequiredView(source, 2131231935, StringDecoder.decode("", ""));
    target.tvAutoLevelLow = bindings.ViewFinder.castView(view, 2131231935, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoLevelLow = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = bindings.ViewFinder.findRequiredView(source, 2131231936, StringDecoder.decode("", ""));
    target.tvAutoLevelMiddle = bindings.ViewFinder.castView(view, 2131231936, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoLevelMiddle = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = bindings.ViewFinder.findRequiredView(source, 2131231934, StringDecoder.decode("", ""));
    target.tvAutoLevelHigh = bindings.ViewFinder.castView(view, 2131231934, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoLevelHigh = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = bindings.ViewFinder.findRequiredView(source, 2131231933, StringDecoder.decode("", ""));
    target.tvAutoDefaultLevel = bindings.ViewFinder.castView(view, 2131231933, StringDecoder.decode("", ""), AppCompatTextView.class);
    viewTvAutoDefaultLevel = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.carBleautoUnlockvalue = bindings.ViewFinder.findRequiredViewAsType(source, 2131230955, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.carBleautoLockvalue = bindings.ViewFinder.findRequiredViewAsType(source, 2131230953, StringDecoder.decode("", ""), AppCompatTextView.class);
    target.bleAutoUnlockRyt = bindings.ViewFinder.findRequiredViewAsType(source, 2131230888, StringDecoder.decode("", ""), RelativeLayout.class);
    target.rgModel = bindings.ViewFinder.findRequiredViewAsType(source, 2131231680, StringDecoder.decode("", ""), RadioGroup.class);
    target.rbAuto = bindings.ViewFinder.findRequiredViewAsType(source, 2131231664, StringDecoder.decode("", ""), RadioButton.class);
    target.rbHand = bindings.ViewFinder.findRequiredViewAsType(source, 2131231665, StringDecoder.decode("", ""), RadioButton.class);
    view = bindings.ViewFinder.findRequiredView(source, 2131231995, StringDecoder.decode("", ""));
    target.tv_set_autoble = bindings.ViewFinder.castView(view, 2131231995, StringDecoder.decode("", ""), TextView.class);
    viewTvSetAutoble = view;
    view.setOnClickListener(new bindings.ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AutoBleActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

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
