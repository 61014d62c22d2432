/*
 * Wires FunctionConfigActivity to its layout. The constructor stores five typed views into the
 * activity's fields and attaches debounced click listeners to three row layouts, each forwarding
 * to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.strings.StringDecoder;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FunctionConfigActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; setting it to null marks the binding as
   * released.
   */
  public FunctionConfigActivity target;

  /**
   * The three row views are kept only so unbind can remove their listeners.
   */
  public View windowConfigView;

  public View trunkConfigView;

  public View airConfigView;

  public FunctionConfigActivity_ViewBinding(final FunctionConfigActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class. The decoded string is the description passed along with each lookup.
    target.tv_func_window = Utils.findRequiredViewAsType(source, R.id.tv_func_window, StringDecoder.l("", ""), TextView.class);
    target.tv_func_trunk = Utils.findRequiredViewAsType(source, R.id.tv_func_trunk, StringDecoder.l("", ""), TextView.class);
    target.tv_func_air = Utils.findRequiredViewAsType(source, R.id.tv_func_air, StringDecoder.l("", ""), TextView.class);
    target.ll_window_config = Utils.findRequiredViewAsType(source, R.id.ll_window_config, StringDecoder.l("", ""), LinearLayoutCompat.class);
    target.tv_noneed_config = Utils.findRequiredViewAsType(source, R.id.tv_noneed_config, StringDecoder.l("", ""), TextView.class);
    windowConfigView = Utils.findRequiredView(source, R.id.config_window_layout, StringDecoder.l("", ""));
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens one
    // dialog.
    windowConfigView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    trunkConfigView = Utils.findRequiredView(source, R.id.config_trunk_layout, StringDecoder.l("", ""));
    trunkConfigView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    airConfigView = Utils.findRequiredView(source, R.id.config_air_layout, StringDecoder.l("", ""));
    airConfigView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of clearing twice.
    FunctionConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.l("", ""));
    this.target = null;

    target.tv_func_window = null;
    target.tv_func_trunk = null;
    target.tv_func_air = null;
    target.ll_window_config = null;
    target.tv_noneed_config = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the activity.
    windowConfigView.setOnClickListener(null);
    windowConfigView = null;
    trunkConfigView.setOnClickListener(null);
    trunkConfigView = null;
    airConfigView.setOnClickListener(null);
    airConfigView = null;
  }
}
