/*
 * Connects CarThemeDefaultActivity's two view fields to their views in the inflated layout. The
 * constructor looks up each required view by id and assigns it to the target, and unbind sets
 * those fields back to null.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.dalberix.smartcar.ui.view.CarDefaultImgRecycleView;

import app.strings.StringDecoder;

import butterknife.internal.Utils;

public class CarThemeDefaultActivity_ViewBinding implements Unbinder {
  public CarThemeDefaultActivity target;

  public CarThemeDefaultActivity_ViewBinding(CarThemeDefaultActivity target, View source) {
    this.target = target;

    target.carDefaultImgRecycleView = Utils.findRequiredViewAsType(source, com.dalberix.smartcar.R.id.car_default_img_recyclerView, StringDecoder.decode("", ""), CarDefaultImgRecycleView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, com.dalberix.smartcar.R.id.btn_confirm, StringDecoder.decode("", ""), Button.class);
  }

  @Override
  public void unbind() {
    CarThemeDefaultActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.carDefaultImgRecycleView = null;
    target.btn_confirm = null;
  }
}
