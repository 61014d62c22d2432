/*
 * Binds the recycler view, refresh layout and empty-state icon from the inflated view tree into a
 * CommonCarListActivity, failing at bind time if any id is missing or has the wrong type; unbind
 * nulls those fields.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalberix.smartcar.R;

import butterknife.internal.Utils;

public class CommonCarListActivity_ViewBinding implements Unbinder {
  public CommonCarListActivity target;

  public CommonCarListActivity_ViewBinding(CommonCarListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringDecoder.decode("", ""), RecyclerView.class);
    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.refresh_lyt, StringDecoder.decode("", ""), SmartRefreshLayout.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, StringDecoder.decode("", ""), ImageView.class);
  }

  @Override
  public void unbind() {
    CommonCarListActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // Nulling target makes a second unbind hit the check above and throw.
    this.target = null;

    target.recyclerView = null;
    target.refreshLyt = null;
    target.emptyIv = null;
  }
}
