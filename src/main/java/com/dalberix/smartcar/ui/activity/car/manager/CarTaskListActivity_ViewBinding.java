/*
 * Looks up three views of CarTaskListActivity by id inside a source view when constructed and
 * stores them in the activity's fields. unbind later clears those fields and drops the target
 * reference, so it can run only once per binding.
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

public class CarTaskListActivity_ViewBinding implements Unbinder {
  public CarTaskListActivity target;

  public CarTaskListActivity_ViewBinding(CarTaskListActivity target, View source) {
    this.target = target;

    target.carTaskRv = Utils.findRequiredViewAsType(source, R.id.car_task_rv, StringDecoder.decode("", ""), RecyclerView.class);
    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.refresh_lyt, StringDecoder.decode("", ""), SmartRefreshLayout.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_state_iv, StringDecoder.decode("", ""), ImageView.class);
  }

  @Override
  public void unbind() {
    CarTaskListActivity target = this.target;
    // A second unbind finds the target already cleared by the first call and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.carTaskRv = null;
    target.refreshLyt = null;
    target.emptyIv = null;
  }
}
