/*
 * Butter Knife view binder for FenceListActivity: the constructor finds three views by id in the
 * given root view and assigns them to the activity's fields, and unbind clears them again.
 */
package com.dalberix.smartcar.ui.activity.car.location.fence;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.dalberix.smartcar.R;

public class FenceListActivity_ViewBinding implements Unbinder {
  public FenceListActivity target;

  public FenceListActivity_ViewBinding(FenceListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the third argument
    // is the description used in that error.
    target.fenceListRv = Utils.findRequiredViewAsType(source, R.id.fenceList_listView, StringDecoder.decode("", ""), SwipeRecyclerView.class);
    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.refreshLayout, StringDecoder.decode("", ""), SmartRefreshLayout.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_icon, StringDecoder.decode("", ""), ImageView.class);
  }

  @Override
  public void unbind() {
    FenceListActivity target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.fenceListRv = null;
    target.refreshLyt = null;
    target.emptyImageView = null;
  }
}
