/*
 * Wires DestroyCountActivity's fields to layout views by ID and sends taps on the destroy button
 * and the chronometer, through debouncing listeners, to its single onViewClicked handler. unbind
 * reverses this and may run only once per binding.
 */
package com.dalberix.smartcar.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.view.CommenEditText;

public class DestroyCountActivity_ViewBinding implements Unbinder {
  public DestroyCountActivity target;

  public View destroyCountbtView;

  public View chronometerView;

  public DestroyCountActivity_ViewBinding(final DestroyCountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from the source view, so a layout without this
    // view fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.destroy_countbt, StringDecoder.decode("", ""));
    target.destroyCountbt = Utils.castView(view, R.id.destroy_countbt, StringDecoder.decode("", ""), Button.class);
    destroyCountbtView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from firing two
    // network requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChronometer, StringDecoder.decode("", ""));
    target.chronometer = Utils.castView(view, R.id.llChronometer, StringDecoder.decode("", ""), Chronometer.class);
    chronometerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerCodeEt = Utils.findRequiredViewAsType(source, R.id.register_codeEt, StringDecoder.decode("", ""), CommenEditText.class);
    target.registerUsernamet = Utils.findRequiredViewAsType(source, R.id.register_usernamet, StringDecoder.decode("", ""), TextView.class);
    target.llAccoutStatu = Utils.findRequiredViewAsType(source, R.id.llAccoutStatu, StringDecoder.decode("", ""), LinearLayout.class);
  }

  @Override
  public void unbind() {
    DestroyCountActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.destroyCountbt = null;
    target.chronometer = null;
    target.registerCodeEt = null;
    target.registerUsernamet = null;
    target.llAccoutStatu = null;

    // Listeners are cleared so the views no longer reference the anonymous listeners, which hold
    // the activity.
    destroyCountbtView.setOnClickListener(null);
    destroyCountbtView = null;
    chronometerView.setOnClickListener(null);
    chronometerView = null;
  }
}
