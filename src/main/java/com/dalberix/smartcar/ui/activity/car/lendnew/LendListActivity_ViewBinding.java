package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import app.strings.StringDecoder;

import t0.I_2;
import t0.Il_2;

public class LendListActivity_ViewBinding implements Unbinder {
  public LendListActivity target;

  public View inviteView;

  public View clearView;

  public LendListActivity_ViewBinding(final LendListActivity target, View source) {
    this.target = target;

    View view;
    target.tvCarLisence = Il_2.Il(source, R.id.tvCarLisence, StringDecoder.decode("", ""), TextView.class);
    target.ivNoShares = Il_2.Il(source, R.id.ivNoShares, StringDecoder.decode("", ""), ImageView.class);
    target.lvShares = Il_2.Il(source, R.id.lvShares, StringDecoder.decode("", ""), ListView.class);
    view = Il_2.I(source, R.id.btnInvite, StringDecoder.decode("", ""));
    target.btnInvite = Il_2.l(view, R.id.btnInvite, StringDecoder.decode("", ""), Button.class);
    inviteView = view;
    view.setOnClickListener(new I_2() {
      @Override
      public void I(View v) {
        target.onClick(v);
      }
    });
    view = Il_2.I(source, R.id.btnClear, StringDecoder.decode("", ""));
    target.btnClear = Il_2.l(view, R.id.btnClear, StringDecoder.decode("", ""), Button.class);
    clearView = view;
    view.setOnClickListener(new I_2() {
      @Override
      public void I(View v) {
        target.onClick(v);
      }
    });
    target.llClear = Il_2.Il(source, R.id.llClear, StringDecoder.decode("", ""), LinearLayout.class);
  }

  @Override
  public void unbind() {
    LendListActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.tvCarLisence = null;
    target.ivNoShares = null;
    target.lvShares = null;
    target.btnInvite = null;
    target.btnClear = null;
    target.llClear = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
