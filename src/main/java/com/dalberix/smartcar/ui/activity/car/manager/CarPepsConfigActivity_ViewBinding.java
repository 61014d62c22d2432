/*
 * Attaches the views of a CarPepsConfigActivity layout to the activity's fields and sends the
 * config button's clicks to its onViewClicked, while unbind clears those fields and the listener
 * again. The constructor must run first, and unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarPepsConfigActivity_ViewBinding implements Unbinder {
  public CarPepsConfigActivity target;

  public View configBtView;

  public CarPepsConfigActivity_ViewBinding(CarPepsConfigActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type, so
    // a layout mismatch fails at bind time rather than later.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, StringDecoder.decode("", ""), LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131231028, StringDecoder.decode("", ""), RecyclerView.class);
    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.refresh_lyt, StringDecoder.decode("", ""), SmartRefreshLayout.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, StringDecoder.decode("", ""), ImageView.class);
    // The button is fetched as a plain View first so that the same reference can be kept in
    // configBtView, which unbind needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.config_bt, StringDecoder.decode("", ""));
    target.configBt = Utils.castView(view, R.id.config_bt, StringDecoder.decode("", ""), Button.class);
    configBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CarPepsConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.refreshLyt = null;
    target.emptyIv = null;
    target.configBt = null;

    // The anonymous listener captures target, so clearing it drops that remaining link to the
    // activity.
    configBtView.setOnClickListener(null);
    configBtView = null;
  }
}
