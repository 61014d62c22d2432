/*
 * Binds LendDetailActivity's seven views onto its fields and sends clicks on four of them to the
 * activity's single onClick method, which tells them apart by view id. unbind nulls every bound
 * field, removes the four click listeners and drops the stored views. It throws if called again,
 * because the first call clears the target.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LendDetailActivity_ViewBinding implements Unbinder {
  public LendDetailActivity target;

  /**
   * Each of these four views gets a click listener in the constructor and is kept here only so
   * unbind can remove that listener.
   */
  public View lenderNameView;

  public View modifyTimeView;

  public View modifyPermissionView;

  public View modifyTimeButtonView;

  public LendDetailActivity_ViewBinding(final LendDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id. A layout change that drops
    // one of these views therefore surfaces here instead of as a later null field.
    view = Utils.findRequiredView(source, R.id.tv_lender_name, StringDecoder.decode("", ""));
    target.tvLenderName = Utils.castView(view, R.id.tv_lender_name, StringDecoder.decode("", ""), TextView.class);
    lenderNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no click handling, so they are bound directly by type and no View reference
    // is stored.
    target.tvLenderNum = Utils.findRequiredViewAsType(source, R.id.tv_lender_num, StringDecoder.decode("", ""), TextView.class);
    target.tvLendTime = Utils.findRequiredViewAsType(source, R.id.tv_lend_time, StringDecoder.decode("", ""), TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_time, StringDecoder.decode("", ""));
    target.tvModifyTime = Utils.castView(view, R.id.tv_modify_time, StringDecoder.decode("", ""), TextView.class);
    modifyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_permission, StringDecoder.decode("", ""));
    target.tvModifyPermission = Utils.castView(view, R.id.tv_modify_permission, StringDecoder.decode("", ""), TextView.class);
    modifyPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_time, StringDecoder.decode("", ""));
    target.btnModifyTime = Utils.castView(view, R.id.btn_modify_time, StringDecoder.decode("", ""), Button.class);
    modifyTimeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvPermission = Utils.findRequiredViewAsType(source, R.id.lv_permission, StringDecoder.decode("", ""), ListView.class);
  }

  @Override
  public void unbind() {
    LendDetailActivity target = this.target;
    // Guards against a second unbind: the first call nulls target, so a repeat throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.tvLenderName = null;
    target.tvLenderNum = null;
    target.tvLendTime = null;
    target.tvModifyTime = null;
    target.tvModifyPermission = null;
    target.btnModifyTime = null;
    target.lvPermission = null;

    lenderNameView.setOnClickListener(null);
    lenderNameView = null;
    modifyTimeView.setOnClickListener(null);
    modifyTimeView = null;
    modifyPermissionView.setOnClickListener(null);
    modifyPermissionView = null;
    modifyTimeButtonView.setOnClickListener(null);
    modifyTimeButtonView = null;
  }
}
