/*
 * Looks up the nine row views of a lending-list holder in its inflated item view, stores them in
 * the holder's fields, and clears them again on unbind. The constructor runs on the UI thread and
 * needs a source view that contains every listed id. Utils.findRequiredViewAsType checks both the
 * id and the class, and it fails instead of returning null when a view is missing or has the wrong
 * type. unbind may run only once, because it nulls the target before the fields and the guard then
 * rejects any later call.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.Utils;
import app.strings.StringDecoder;

public class CarLendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  public CarLendAdapter.ViewHolder target;

  @UiThread
  public CarLendAdapter$ViewHolder_ViewBinding(CarLendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is checked by id and by class. The decoded string only fills the description
    // argument of the lookup.
    target.carLendListCarNoTv = Utils.findRequiredViewAsType(source, R.id.car_lend_list_car_no_tv, StringDecoder.decode("", ""), TextView.class);
    target.carLendListCarStateTv = Utils.findRequiredViewAsType(source, R.id.car_lend_list_car_state_tv, StringDecoder.decode("", ""), TextView.class);
    target.carLendListUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.car_lend_list_user_phone_tv, StringDecoder.decode("", ""), TextView.class);
    target.carLendListUserAuthTv = Utils.findRequiredViewAsType(source, R.id.car_lend_list_user_auth_tv, StringDecoder.decode("", ""), TextView.class);
    target.carLendListUserExpiryDateTv = Utils.findRequiredViewAsType(source, R.id.car_lend_list_user_expiry_date_tv, StringDecoder.decode("", ""), TextView.class);
    target.carLendListAuthNameTv = Utils.findRequiredViewAsType(source, R.id.car_lend_list_auth_name_tv, StringDecoder.decode("", ""), TextView.class);
    target.listCb = Utils.findRequiredViewAsType(source, R.id.car_lend_list_item_cb, StringDecoder.decode("", ""), CheckBox.class);
    target.listDeleteBt = Utils.findRequiredViewAsType(source, R.id.car_lend_list_item_delete_bt, StringDecoder.decode("", ""), Button.class);
    target.listEditBt = Utils.findRequiredViewAsType(source, R.id.car_lend_list_item_edit_bt, StringDecoder.decode("", ""), Button.class);
  }

  @Override
  @UiThread
  public void unbind() {
    CarLendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // The reference is cleared before the fields, so a second unbind reaches the null check above
    // and throws IllegalStateException.
    this.target = null;

    // Once these fields are nulled, the holder object can outlive its row without still
    // referencing the row's views.
    target.carLendListCarNoTv = null;
    target.carLendListCarStateTv = null;
    target.carLendListUserPhoneTv = null;
    target.carLendListUserAuthTv = null;
    target.carLendListUserExpiryDateTv = null;
    target.carLendListAuthNameTv = null;
    target.listCb = null;
    target.listDeleteBt = null;
    target.listEditBt = null;
  }
}
