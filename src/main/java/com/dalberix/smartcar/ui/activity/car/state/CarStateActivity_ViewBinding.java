package com.dalberix.smartcar.ui.activity.car.state;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import binding.ClickListener;
import binding.ViewFinder;

public class CarStateActivity_ViewBinding implements Unbinder {
  public CarStateActivity target;

  public View windowItemView;

  public View doorItemView;

  public View barItemView;

  public View clickableItemView;

  public CarStateActivity_ViewBinding(final CarStateActivity target, View source) {
    this.target = target;

    View view;
    target.contentScrollView = ViewFinder.findRequiredViewAsType(source, 2131231029, StringDecoder.decode("", ""), ScrollView.class);
    target.carStateTv = ViewFinder.findRequiredViewAsType(source, 2131231042, StringDecoder.decode("", ""), TextView.class);
    target.carStateIv = ViewFinder.findRequiredViewAsType(source, 2131231038, StringDecoder.decode("", ""), ImageView.class);
    target.carStateLockTv = ViewFinder.findRequiredViewAsType(source, 2131231040, StringDecoder.decode("", ""), TextView.class);
    target.carStateLockArrowIv = ViewFinder.findRequiredViewAsType(source, 2131231039, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateLockBgIv = ViewFinder.findRequiredViewAsType(source, 2131231353, StringDecoder.decode("", ""), ImageView.class);
    target.carStateWindowTv = ViewFinder.findRequiredViewAsType(source, 2131231046, StringDecoder.decode("", ""), TextView.class);
    target.carStateWindowArrowIv = ViewFinder.findRequiredViewAsType(source, 2131231043, StringDecoder.decode("", ""), ImageView.class);
    target.carStateWindowLyt = ViewFinder.findRequiredViewAsType(source, 2131231044, StringDecoder.decode("", ""), LinearLayout.class);
    target.carStateDoorTv = ViewFinder.findRequiredViewAsType(source, 2131231033, StringDecoder.decode("", ""), TextView.class);
    target.carStateDoorArrowIv = ViewFinder.findRequiredViewAsType(source, 2131231032, StringDecoder.decode("", ""), ImageView.class);
    target.carStateBatteryValueTv = ViewFinder.findRequiredViewAsType(source, 2131231031, StringDecoder.decode("", ""), TextView.class);
    target.carStateOilValueTv = ViewFinder.findRequiredViewAsType(source, 2131231041, StringDecoder.decode("", ""), TextView.class);
    view = ViewFinder.findRequiredView(source, 2131231037, StringDecoder.decode("", ""));
    target.carStateItemWindowRly = ViewFinder.findViewAsType(view, 2131231037, StringDecoder.decode("", ""), RelativeLayout.class);
    windowItemView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconWindow11StateIv = ViewFinder.findRequiredViewAsType(source, 2131231326, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindow11StateTv = ViewFinder.findRequiredViewAsType(source, 2131231327, StringDecoder.decode("", ""), TextView.class);
    target.iconWindow21StateIv = ViewFinder.findRequiredViewAsType(source, 2131231330, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindow21StateTv = ViewFinder.findRequiredViewAsType(source, 2131231331, StringDecoder.decode("", ""), TextView.class);
    target.iconWindow12StateIv = ViewFinder.findRequiredViewAsType(source, 2131231328, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindow12StateTv = ViewFinder.findRequiredViewAsType(source, 2131231329, StringDecoder.decode("", ""), TextView.class);
    target.iconWindow22StateIv = ViewFinder.findRequiredViewAsType(source, 2131231332, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindow22StateTv = ViewFinder.findRequiredViewAsType(source, 2131231333, StringDecoder.decode("", ""), TextView.class);
    target.iconWindowTccStateIv = ViewFinder.findRequiredViewAsType(source, 2131231334, StringDecoder.decode("", ""), ImageView.class);
    target.iconWindowTccStateTv = ViewFinder.findRequiredViewAsType(source, 2131231335, StringDecoder.decode("", ""), TextView.class);
    target.carStateWindowTccLyt = ViewFinder.findRequiredViewAsType(source, 2131231045, StringDecoder.decode("", ""), LinearLayout.class);
    view = ViewFinder.findRequiredView(source, 2131231035, StringDecoder.decode("", ""));
    target.carStateItemDoorRly = ViewFinder.findViewAsType(view, 2131231035, StringDecoder.decode("", ""), RelativeLayout.class);
    doorItemView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgCarStateDoor00Iv = ViewFinder.findRequiredViewAsType(source, 2131231346, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor33Iv = ViewFinder.findRequiredViewAsType(source, 2131231351, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor11Iv = ViewFinder.findRequiredViewAsType(source, 2131231347, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor12Iv = ViewFinder.findRequiredViewAsType(source, 2131231348, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor21Iv = ViewFinder.findRequiredViewAsType(source, 2131231349, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoor22Iv = ViewFinder.findRequiredViewAsType(source, 2131231350, StringDecoder.decode("", ""), ImageView.class);
    target.imgCarStateDoorLyt = ViewFinder.findRequiredViewAsType(source, 2131231352, StringDecoder.decode("", ""), FrameLayout.class);
    target.imgCarStateBarRl = ViewFinder.findRequiredViewAsType(source, 2131231345, StringDecoder.decode("", ""), RelativeLayout.class);
    target.tv_lf_bar = ViewFinder.findRequiredViewAsType(source, 2131231976, StringDecoder.decode("", ""), TextView.class);
    target.tv_lb_bar = ViewFinder.findRequiredViewAsType(source, 2131231969, StringDecoder.decode("", ""), TextView.class);
    target.tv_rf_bar = ViewFinder.findRequiredViewAsType(source, 2131231990, StringDecoder.decode("", ""), TextView.class);
    target.tv_rb_bar = ViewFinder.findRequiredViewAsType(source, 2131231987, StringDecoder.decode("", ""), TextView.class);
    target.car_state_bar_arrow_iv = ViewFinder.findRequiredViewAsType(source, 2131231030, StringDecoder.decode("", ""), ImageView.class);
    view = ViewFinder.findRequiredView(source, 2131231034, StringDecoder.decode("", ""));
    target.car_state_item_bar_rly = ViewFinder.findViewAsType(view, 2131231034, StringDecoder.decode("", ""), RelativeLayout.class);
    barItemView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131231036, StringDecoder.decode("", ""));
    clickableItemView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarStateActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.contentScrollView = null;
    target.carStateTv = null;
    target.carStateIv = null;
    target.carStateLockTv = null;
    target.carStateLockArrowIv = null;
    target.imgCarStateLockBgIv = null;
    target.carStateWindowTv = null;
    target.carStateWindowArrowIv = null;
    target.carStateWindowLyt = null;
    target.carStateDoorTv = null;
    target.carStateDoorArrowIv = null;
    target.carStateBatteryValueTv = null;
    target.carStateOilValueTv = null;
    target.carStateItemWindowRly = null;
    target.iconWindow11StateIv = null;
    target.iconWindow11StateTv = null;
    target.iconWindow21StateIv = null;
    target.iconWindow21StateTv = null;
    target.iconWindow12StateIv = null;
    target.iconWindow12StateTv = null;
    target.iconWindow22StateIv = null;
    target.iconWindow22StateTv = null;
    target.iconWindowTccStateIv = null;
    target.iconWindowTccStateTv = null;
    target.carStateWindowTccLyt = null;
    target.carStateItemDoorRly = null;
    target.imgCarStateDoor00Iv = null;
    target.imgCarStateDoor33Iv = null;
    target.imgCarStateDoor11Iv = null;
    target.imgCarStateDoor12Iv = null;
    target.imgCarStateDoor21Iv = null;
    target.imgCarStateDoor22Iv = null;
    target.imgCarStateDoorLyt = null;
    target.imgCarStateBarRl = null;
    target.tv_lf_bar = null;
    target.tv_lb_bar = null;
    target.tv_rf_bar = null;
    target.tv_rb_bar = null;
    target.car_state_bar_arrow_iv = null;
    target.car_state_item_bar_rly = null;

    windowItemView.setOnClickListener(null);
    windowItemView = null;
    doorItemView.setOnClickListener(null);
    doorItemView = null;
    barItemView.setOnClickListener(null);
    barItemView = null;
    clickableItemView.setOnClickListener(null);
    clickableItemView = null;
  }
}
