/*
 * Wires ChangePwdActivity's views. The constructor looks up each required view by id, stores it in
 * the activity's fields, and routes clicks on the button and the register view to onViewClicked
 * through debouncing listeners. unbind reverses this by clearing those fields and both click
 * listeners. It can run only once, because it nulls target and throws when target is already null.
 */
package com.dalberix.smartcar.ui.activity.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.CommenEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  public ChangePwdActivity target;

  public View changePwdBtView;

  public View registerView;

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.changePwdOldEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_old_et, StringDecoder.decode("",""), CommenEditText.class);
    target.changePwdNewEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_et, StringDecoder.decode("",""), CommenEditText.class);
    target.changePwdCheckEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_check_et, StringDecoder.decode("",""), CommenEditText.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_bt, StringDecoder.decode("",""));
    target.changePwdBt = Utils.castView(view, R.id.change_pwd_bt, StringDecoder.decode("",""), Button.class);
    // The raw view is kept so that unbind can clear its click listener.
    changePwdBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_id, StringDecoder.decode("",""));
    // register_id has no field on the activity; only this reference is kept, for clearing its
    // listener.
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("",""));
    // Nulling target first makes a second unbind throw instead of clearing fields twice.
    this.target = null;

    target.changePwdOldEt = null;
    target.changePwdNewEt = null;
    target.changePwdCheckEt = null;
    target.changePwdBt = null;

    changePwdBtView.setOnClickListener(null);
    changePwdBtView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
