/*
 * Looks up LendModifyPermisActivity's permission list and its cancel and confirm buttons, stores
 * them in its fields, and sends button clicks to its onClick through a debouncing listener. unbind
 * clears every field and listener, and throws if called again after target has been cleared.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LendModifyPermisActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  public LendModifyPermisActivity target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  public View cancelView;

  public View confirmView;

  public LendModifyPermisActivity_ViewBinding(final LendModifyPermisActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout has no view with this id.
    target.lvPermission = Utils.findRequiredViewAsType(source, R.id.lvPermission, StringDecoder.decode("", ""), ListView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, StringDecoder.decode("", ""));
    target.btnCancel = Utils.castView(view, R.id.btnCancel, StringDecoder.decode("", ""), Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, StringDecoder.decode("", ""));
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, StringDecoder.decode("", ""), Button.class);
    confirmView = view;
    // Debouncing keeps a quick double tap on confirm from posting the permissions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LendModifyPermisActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.lvPermission = null;
    target.btnCancel = null;
    target.btnConfirm = null;

    // Clearing the listeners stops the views from keeping the activity reachable after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
