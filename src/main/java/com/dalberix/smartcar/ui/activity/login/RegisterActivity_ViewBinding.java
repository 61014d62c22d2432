/*
 * Binds RegisterActivity's fields to views in its layout and routes their clicks. The constructor
 * looks up each view by id, casts it to the field's type and assigns it. It also gives the
 * chronometer and the register button a debouncing click listener that forwards to onViewClicked.
 * Those two views are kept in fields so unbind can detach their listeners after nulling the
 * target's view fields.
 */
package com.dalberix.smartcar.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.CommenEditText;
import com.dalberix.smartcar.ui.view.DrawableEditText;

public class RegisterActivity_ViewBinding implements Unbinder {

  public RegisterActivity target;

  public View view2131231132;

  public View view2131231671;

  public RegisterActivity_ViewBinding(
      final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than later in the activity.
    target.registerUsernameEt = Utils.findRequiredViewAsType(source,
        R.id.register_username_et, StringDecoder.decode("", ""), CommenEditText.class);
    view = Utils.findRequiredView(source,
        R.id.chronometer, StringDecoder.decode("", ""));
    target.chronometer = Utils.castView(view,
        R.id.chronometer, StringDecoder.decode("", ""), Chronometer.class);

    // Kept so unbind can clear this listener once the target has been released.
    view2131231132 = view;
    // The debouncing listener drops clicks that follow too closely, so rapid repeated taps reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.registerPasswordEt = Utils.findRequiredViewAsType(source,
        R.id.register_password_et, StringDecoder.decode("", ""), DrawableEditText.class);
    target.registerCheckPasswordEt = Utils.findRequiredViewAsType(source,
        R.id.register_check_password_et, StringDecoder.decode("", ""), DrawableEditText.class);
    target.registerCodeEt = Utils.findRequiredViewAsType(source,
        R.id.register_code_et, StringDecoder.decode("", ""), CommenEditText.class);

    view = Utils.findRequiredView(source,
        R.id.register_bt, StringDecoder.decode("", ""));
    target.registerBt = Utils.castView(view,
        R.id.register_bt, StringDecoder.decode("", ""), Button.class);

    view2131231671=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) {
      throw new IllegalStateException(StringDecoder.decode("", ""));
    }
    this.target = null;

    target.registerUsernameEt = null;
    target.chronometer = null;
    target.registerPasswordEt = null;
    target.registerCheckPasswordEt = null;
    target.registerCodeEt = null;
    target.registerBt = null;

    view2131231132.setOnClickListener(null);
    view2131231132 = null;
    view2131231671.setOnClickListener(null);
    view2131231671 = null;
  }
}
