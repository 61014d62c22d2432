/*
 * Attaches the refresh layout, swipe list, empty placeholder and add button of
 * CarPreStartListActivity's layout to its fields, throwing if any view is missing or has the wrong
 * type, and unbind nulls them again. Unlike the config screen's binding, it attaches no listeners,
 * because the activity wires its own clicks in initListeners.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.dalberix.smartcar.R;

import butterknife.internal.Utils;

public class CarPreStartListActivity_ViewBinding implements Unbinder {
  public CarPreStartListActivity target;

  public CarPreStartListActivity_ViewBinding(CarPreStartListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, StringDecoder.decode("", ""), SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecoder.decode("", ""), SwipeRecyclerView.class);
    target.emptyll = Utils.findRequiredViewAsType(source, R.id.ll_empty, StringDecoder.decode("", ""), LinearLayout.class);
    target.btn_add_prestart = Utils.findRequiredViewAsType(source, R.id.btn_add_prestart, StringDecoder.decode("", ""), Button.class);
  }

  @Override
  public void unbind() {
    CarPreStartListActivity target = this.target;
    // A second unbind finds target null and throws, so it must be called at most once.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.emptyll = null;
    target.btn_add_prestart = null;
  }
}
