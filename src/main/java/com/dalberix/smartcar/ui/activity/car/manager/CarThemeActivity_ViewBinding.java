/*
 * Finds CarThemeActivity's single image view by id in a source view when constructed and clears
 * that field again on unbind, which can run only once per binding.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.Utils;

public class CarThemeActivity_ViewBinding implements Unbinder {
  public CarThemeActivity target;

  public CarThemeActivity_ViewBinding(CarThemeActivity target, View source) {
    this.target = target;

    target.carThemeIv = Utils.findRequiredViewAsType(source, R.id.car_theme_iv, StringDecoder.decode("", ""), ImageView.class);
  }

  @Override
  public void unbind() {
    CarThemeActivity target = this.target;
    // Throws when unbind runs after an earlier call already released the target.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.carThemeIv = null;
  }
}
