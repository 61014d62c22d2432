/*
 * Looks up five views of a fence row and stores them in the holder: an image view held in the
 * field named fenceSrcTv, three text views, and the clickable ConstraintLayout. unbind nulls the
 * target and then the fields, and a second call throws IllegalStateException.
 */
package com.dalberix.smartcar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dalberix.smartcar.R;

import butterknife.internal.Utils;
import app.strings.StringDecoder;

public class FenceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FenceAdapter.ViewHolder target;

  @UiThread
  public FenceAdapter$ViewHolder_ViewBinding(FenceAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup requires an AppCompatImageView here, so a text view under this id makes the
    // binding fail.
    target.fenceSrcTv = Utils.findRequiredViewAsType(source, R.id.fence_src_tv, StringDecoder.decode("", ""), AppCompatImageView.class);
    target.fenceListItemTimeTv = Utils.findRequiredViewAsType(source, R.id.fence_list_item_time_tv, StringDecoder.decode("", ""), TextView.class);
    target.fenceListItemNameTv = Utils.findRequiredViewAsType(source, R.id.fence_list_item_name_tv, StringDecoder.decode("", ""), TextView.class);
    target.fenceListItemRadiusTv = Utils.findRequiredViewAsType(source, R.id.fence_list_item_radius_tv, StringDecoder.decode("", ""), TextView.class);
    // Row clicks and long presses are attached to this container by the adapter, so the container
    // must exist in the layout.
    target.iconFenceListItemLyt = Utils.findRequiredViewAsType(source, R.id.icon_fence_list_item_lyt, StringDecoder.decode("", ""), ConstraintLayout.class);
  }

  @Override
  @UiThread
  public void unbind() {
    FenceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode("", ""));
    // With the target cleared first, the null check above catches any repeated unbind.
    this.target = null;

    target.fenceSrcTv = null;
    target.fenceListItemTimeTv = null;
    target.fenceListItemNameTv = null;
    target.fenceListItemRadiusTv = null;
    target.iconFenceListItemLyt = null;
  }
}
