package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;

import binding.ClickListener;
import binding.ViewFinder;

public class LendDetailActivity_ViewBinding implements Unbinder {
  public LendDetailActivity target;

  public View lenderNameView;

  public View modifyTimeView;

  public View modifyPermissionView;

  public View modifyTimeButtonView;

  public LendDetailActivity_ViewBinding(final LendDetailActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_lender_name, StringDecoder.decode("", ""));
    target.tvLenderName = ViewFinder.castView(view, R.id.tv_lender_name, StringDecoder.decode("", ""), TextView.class);
    lenderNameView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLenderNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_lender_num, StringDecoder.decode("", ""), TextView.class);
    target.tvLendTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_lend_time, StringDecoder.decode("", ""), TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_modify_time, StringDecoder.decode("", ""));
    target.tvModifyTime = ViewFinder.castView(view, R.id.tv_modify_time, StringDecoder.decode("", ""), TextView.class);
    modifyTimeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_modify_permission, StringDecoder.decode("", ""));
    target.tvModifyPermission = ViewFinder.castView(view, R.id.tv_modify_permission, StringDecoder.decode("", ""), TextView.class);
    modifyPermissionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_modify_time, StringDecoder.decode("", ""));
    target.btnModifyTime = ViewFinder.castView(view, R.id.btn_modify_time, StringDecoder.decode("", ""), Button.class);
    modifyTimeButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvPermission = ViewFinder.findRequiredViewAsType(source, R.id.lv_permission, StringDecoder.decode("", ""), ListView.class);
  }

  @Override
  public void unbind() {
    LendDetailActivity target = this.target;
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
