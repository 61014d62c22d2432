/*
 * Looks up LendListActivity's views in the inflated layout, assigns them to its fields, and sends
 * both button clicks to its onClick through Butterknife's debouncing listener. The lookups fail if
 * a required view is missing from the layout. unbind clears every field and listener, and throws
 * if called again after target has been cleared.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LendListActivity_ViewBinding implements Unbinder {
  /**
   * This is cleared by unbind and also serves as the guard against a second unbind.
   */
  public LendListActivity target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  public View inviteView;

  public View clearView;

  public LendListActivity_ViewBinding(final LendListActivity target, View source) {
    this.target = target;

    View view;
    target.tvCarLisence = Utils.findRequiredViewAsType(source, R.id.tvCarLisence, StringDecoder.decode("", ""), TextView.class);
    target.ivNoShares = Utils.findRequiredViewAsType(source, R.id.ivNoShares, StringDecoder.decode("", ""), ImageView.class);
    target.lvShares = Utils.findRequiredViewAsType(source, R.id.lvShares, StringDecoder.decode("", ""), ListView.class);
    // The button is found as a plain View first, so the same reference can be cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btnInvite, StringDecoder.decode("", ""));
    target.btnInvite = Utils.castView(view, R.id.btnInvite, StringDecoder.decode("", ""), Button.class);
    inviteView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on clear starts only one
    // sync.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, StringDecoder.decode("", ""));
    target.btnClear = Utils.castView(view, R.id.btnClear, StringDecoder.decode("", ""), Button.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llClear = Utils.findRequiredViewAsType(source, R.id.llClear, StringDecoder.decode("", ""), LinearLayout.class);
  }

  @Override
  public void unbind() {
    LendListActivity target = this.target;
    // Throws if the binding was already released.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.tvCarLisence = null;
    target.ivNoShares = null;
    target.lvShares = null;
    target.btnInvite = null;
    target.btnClear = null;
    target.llClear = null;

    // Removing the listeners stops the buttons from keeping the activity reachable through the
    // anonymous click classes.
    inviteView.setOnClickListener(null);
    inviteView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
