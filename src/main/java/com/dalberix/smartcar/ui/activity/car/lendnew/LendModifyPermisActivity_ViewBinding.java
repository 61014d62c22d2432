package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import t0.I_2;
import t0.Il_2;

public class LendModifyPermisActivity_ViewBinding implements Unbinder {
  public LendModifyPermisActivity target;

  public View cancelView;

  public View confirmView;

  public LendModifyPermisActivity_ViewBinding(final LendModifyPermisActivity target, View source) {
    this.target = target;

    View view;
    target.lvPermission = Il_2.Il(source, R.id.lvPermission, StringDecoder.decode("", ""), ListView.class);
    view = Il_2.I(source, R.id.btnCancel, StringDecoder.decode("", ""));
    target.btnCancel = Il_2.l(view, R.id.btnCancel, StringDecoder.decode("", ""), Button.class);
    cancelView = view;
    view.setOnClickListener(new I_2() {
      @Override
      public void I(View v) {
        target.onClick(v);
      }
    });
    view = Il_2.I(source, R.id.btnConfirm, StringDecoder.decode("", ""));
    target.btnConfirm = Il_2.l(view, R.id.btnConfirm, StringDecoder.decode("", ""), Button.class);
    confirmView = view;
    view.setOnClickListener(new I_2() {
      @Override
      public void I(View v) {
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

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
