/*
 * Looks up the five views of a scheduled-task row, including a checkbox and the ConstraintLayout
 * that receives the row clicks, and stores them in the holder. unbind clears the target and then
 * every field, and it can run only once before the null check throws.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.Utils;
import app.strings.StringDecoder;

public class CarTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CarTaskAdapter.ViewHolder target;

  @UiThread
  public CarTaskAdapter$ViewHolder_ViewBinding(CarTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both the id and the class, and it fails instead of returning null, so the
    // layout must contain all five ids.
    target.carTaskItemTimeTv = Utils.findRequiredViewAsType(source, R.id.car_task_item_time_tv, StringDecoder.decode("", ""), TextView.class);
    target.carTaskItemLabelTv = Utils.findRequiredViewAsType(source, R.id.car_task_item_label_tv, StringDecoder.decode("", ""), TextView.class);
    target.carTaskItemRepeatTv = Utils.findRequiredViewAsType(source, R.id.car_task_item_repeat_tv, StringDecoder.decode("", ""), TextView.class);
    target.carTaskItemCb = Utils.findRequiredViewAsType(source, R.id.car_task_item_cb, StringDecoder.decode("", ""), AppCompatCheckBox.class);
    target.carTaskItemClt = Utils.findRequiredViewAsType(source, R.id.car_task_item_clt, StringDecoder.decode("", ""), ConstraintLayout.class);
  }

  @Override
  @UiThread
  public void unbind() {
    CarTaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // Nulling the target first makes the guard above reject a repeated unbind.
    this.target = null;

    target.carTaskItemTimeTv = null;
    target.carTaskItemLabelTv = null;
    target.carTaskItemRepeatTv = null;
    target.carTaskItemCb = null;
    target.carTaskItemClt = null;
  }
}
