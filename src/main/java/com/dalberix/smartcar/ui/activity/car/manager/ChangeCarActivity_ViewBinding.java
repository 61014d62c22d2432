/*
 * Looks up ChangeCarActivity's views by id from a root view, failing when a required view is
 * missing. Clicks on the add-car view go to onViewClicked through a debouncing listener. unbind
 * clears those references and the click listener; a second call throws IllegalStateException
 * because target is already null.
 */
package com.dalberix.smartcar.ui.activity.car.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.strings.StringDecoder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeCarActivity_ViewBinding implements Unbinder {
  public ChangeCarActivity target;

  public View addCarView;

  public ChangeCarActivity_ViewBinding(final ChangeCarActivity target, View source) {
    this.target = target;

    View view;
    target.changeCarRv = Utils.findRequiredViewAsType(source, 2131231113, StringDecoder.decode("", ""), RecyclerView.class);
    target.changeCarRefreshLyt = Utils.findRequiredViewAsType(source, 2131231112, StringDecoder.decode("", ""), SmartRefreshLayout.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, 2131231170, StringDecoder.decode("", ""), ImageView.class);
    target.searchedit = Utils.findRequiredViewAsType(source, 2131231750, StringDecoder.decode("", ""), EditText.class);
    view = Utils.findRequiredView(source, 2131230827, StringDecoder.decode("", ""));
    // Kept so unbind can remove its click listener.
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCarActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    this.target = null;

    target.changeCarRv = null;
    target.changeCarRefreshLyt = null;
    target.emptyIv = null;
    target.searchedit = null;

    addCarView.setOnClickListener(null);
    addCarView = null;
  }
}
