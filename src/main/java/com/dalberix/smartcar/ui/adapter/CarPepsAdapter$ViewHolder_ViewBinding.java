/*
 * Looks up the one checkbox of a configuration row, stores it in the holder, and clears it again
 * on unbind. unbind may run only once, because the target is nulled and a second call throws
 * IllegalStateException.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.Utils;
import app.strings.StringDecoder;

public class CarPepsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CarPepsAdapter.ViewHolder target;

  @UiThread
  public CarPepsAdapter$ViewHolder_ViewBinding(CarPepsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails instead of returning null if the id is missing or the view is not a
    // CheckBox.
    target.carPepsConfigItemRb = Utils.findRequiredViewAsType(source, R.id.car_peps_config_item_rb, StringDecoder.decode("", ""), CheckBox.class);
  }

  @Override
  @UiThread
  public void unbind() {
    CarPepsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.carPepsConfigItemRb = null;
  }
}
