/*
 * Lists fence records, choosing the icon and the text format of each row from the fence's type.
 * Elements are cast to FenceInfo, and their name, radius and car number are substituted into
 * string resources through the Context saved in onCreateViewHolder. Row clicks and long presses go
 * to an optional OnItemClickListener together with the clicked view and the row position.
 */
package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.FenceInfo;

import java.util.List;

import listener.OnItemClickListener;

public class FenceAdapter extends RecyclerView.Adapter<FenceAdapter.ViewHolder> {

  /**
   * Every element must be a FenceInfo.
   */
  public List items;
  public Context context;
  public OnItemClickListener listener;

  public FenceAdapter(List items) {
    this.items = items;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(2131427518, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void bindItem(ViewHolder holder, int position) {
    FenceInfo fenceInfo = (FenceInfo) items.get(position);
    // A fenType of exactly 1 selects the first image and the first format below. Any other value,
    // including 0, selects the second pair.
    holder.fenceSrcTv.setImageResource(
        fenceInfo.getFenType() == 1 ? 2131558570 : 2131558572);
    // The car number goes into the format chosen by the same type test.
    holder.fenceListItemTimeTv.setText(
        context.getString(fenceInfo.getFenType() == 1 ? 2131755450
            : 2131755457, fenceInfo.getCarno()));
    holder.fenceListItemNameTv.setText(
        context.getString(2131755453, fenceInfo.getName()));
    holder.fenceListItemRadiusTv.setText(
        context.getString(2131755459, fenceInfo.getRadius()));
    // Position is captured at bind time, so a click after an unrebound list change reports a stale
    // index.
    holder.iconFenceListItemLyt.setOnClickListener((v) -> onItemClicked(position, v));
    holder.iconFenceListItemLyt.setOnLongClickListener((v) -> onItemLongClicked(position, v));
  }

  /**
   * Forwards the container view and the position. Nothing happens without a listener.
   */
  private void onItemClicked(int position, View v) {
    if (null != listener) {
      listener.onItemClick(v, position);
    }
  }

  /**
   * Returning false leaves the long press unconsumed, so lifting the finger can also deliver an
   * ordinary click to onItemClicked.
   */
  public final boolean onItemLongClicked(int position, View v) {
    if (null != listener) {
      listener.onItemLongClick(v, position);
    }
    return false;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.fence_src_tv) AppCompatImageView fenceSrcTv;
    @BindView(R.id.fence_list_item_time_tv) TextView fenceListItemTimeTv;
    @BindView(R.id.fence_list_item_name_tv) TextView fenceListItemNameTv;
    @BindView(R.id.fence_list_item_radius_tv) TextView fenceListItemRadiusTv;
    @BindView(R.id.icon_fence_list_item_lyt) ConstraintLayout iconFenceListItemLyt;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
