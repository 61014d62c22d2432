/*
 * Binds LendWayActivity's four view fields to views found by id under a given root, and sends
 * clicks on the refresh label and both invite rows to the activity's onClick. unbind reverses
 * this: it clears the fields and the three click listeners and drops the activity reference, so it
 * can run only once.
 */
package com.dalberix.smartcar.ui.activity.car.lendnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberix.smartcar.R;

public class LendWayActivity_ViewBinding implements Unbinder {
  public LendWayActivity target;

  public View refreshView;

  public View wechatView;

  public View phoneView;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field for later.
   */
  public LendWayActivity_ViewBinding(final LendWayActivity target, View source) {
    this.target = target;

    View view;
    target.ivInviteCode = Utils.findRequiredViewAsType(source, R.id.iv_invite_code, StringDecoder.decode("", ""), ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, StringDecoder.decode("", ""));
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, StringDecoder.decode("", ""), TextView.class);
    refreshView = view;
    // The debouncing listener drops repeated taps in quick succession, so a double tap does not
    // restart the invite chain or open the phone screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_wechat, StringDecoder.decode("", ""));
    target.llInviteWechat = Utils.castView(view, R.id.ll_invite_wechat, StringDecoder.decode("", ""), LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_phone, StringDecoder.decode("", ""));
    target.llInvitePhone = Utils.castView(view, R.id.ll_invite_phone, StringDecoder.decode("", ""), LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LendWayActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.ivInviteCode = null;
    target.tvRefresh = null;
    target.llInviteWechat = null;
    target.llInvitePhone = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // anonymous classes that call it.
    refreshView.setOnClickListener(null);
    refreshView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
