/*
 * Binds LendSuccessActivity's title, remark, three buttons and button row to its fields. Clicks on
 * the confirm, cancel and return buttons go to the activity's onClick through debouncing
 * listeners. The three clickable views are kept so unbind can clear their listeners, and a second
 * unbind throws.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

public class LendSuccessActivity_ViewBinding implements Unbinder {
  public LendSuccessActivity target;

  public View btnConfirmView;

  public View btnCancelView;

  public View btnReturnView;

  public LendSuccessActivity_ViewBinding(final LendSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, StringDecoder.decode("", ""), TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, StringDecoder.decode("", ""), TextView.class);
    // A missing id or a view of the wrong type throws here, when the binding is built, rather than
    // later in onClick.
    view = Utils.findRequiredView(source, R.id.btn_confirm, StringDecoder.decode("", ""));
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, StringDecoder.decode("", ""), Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, StringDecoder.decode("", ""));
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, StringDecoder.decode("", ""), Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, StringDecoder.decode("", ""));
    target.btnReturn = Utils.castView(view, R.id.btn_return, StringDecoder.decode("", ""), Button.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row is bound only so its visibility can change, and it gets no listener of its own.
    target.llButton = Utils.findRequiredViewAsType(source, R.id.lin_button, StringDecoder.decode("", ""), LinearLayout.class);
  }

  /**
   * The activity's fields are cleared first; then each stored button view loses its listener and
   * is dropped, so those views no longer reach the activity through a listener.
   */
  @Override
  public void unbind() {
    LendSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.tvRemark = null;
    target.tvTitle = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.btnReturn = null;
    target.llButton = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
