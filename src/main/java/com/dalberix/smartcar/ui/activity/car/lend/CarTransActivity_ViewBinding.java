/*
 * Binds views from CarTransActivity's layout onto its fields, and sends clicks on the chronometer
 * and register button to the activity's onViewClicked method. unbind undoes this by clearing the
 * fields and listeners, so the constructor must run first and unbind may run only once.
 */
package com.dalberix.smartcar.ui.activity.car.lend;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.CommenEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarTransActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the binding was already
   * released, and unbind then throws.
   */
  public CarTransActivity target;

  /**
   * These views are kept only so unbind can remove the click listener from the same view the
   * constructor attached it to.
   */
  public View chronometerView;

  public View registerButtonView;

  public CarTransActivity_ViewBinding(final CarTransActivity target, View source) {
    this.target = target;

    View view;
    target.registerUsernameEt = Utils.findRequiredViewAsType(source, R.id.register_username_et, StringDecoder.decode("", ""), CommenEditText.class);
    target.registerCodeEt = Utils.findRequiredViewAsType(source, R.id.register_code_et, StringDecoder.decode("", ""), CommenEditText.class);
    // The chronometer is first found as a plain View so that one reference can be cast into the
    // field and also given a click listener.
    view = Utils.findRequiredView(source, R.id.chronometer, StringDecoder.decode("", ""));
    target.chronometer = Utils.castView(view, R.id.chronometer, StringDecoder.decode("", ""), Chronometer.class);
    chronometerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_bt, StringDecoder.decode("", ""));
    target.registerBt = Utils.castView(view, R.id.register_bt, StringDecoder.decode("", ""), Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarTransActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.registerUsernameEt = null;
    target.registerCodeEt = null;
    target.chronometer = null;
    target.registerBt = null;

    chronometerView.setOnClickListener(null);
    chronometerView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
