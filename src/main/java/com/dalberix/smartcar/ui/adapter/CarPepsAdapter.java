/*
 * Shows a list of configuration entries as one checkbox per row, labelled with the entry's name
 * and checked according to its value. A click is forwarded to an OnConfigCheckedListener with the
 * row position and the box's new state. The adapter never writes back into the entry, so the
 * listener must keep the data in step with what the user sees. As in the other adapters, context
 * is captured in onCreateViewHolder.
 */
package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.DevicePepsConfig;

import java.util.List;

public class CarPepsAdapter extends RecyclerView.Adapter<CarPepsAdapter.ViewHolder> {

  /**
   * Every element must be a DevicePepsConfig.Config, or the cast in bindItem throws.
   */
  public List items;
  public Context context;
  public OnConfigCheckedListener listener;

  public CarPepsAdapter(List items) {
    this.items = items;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    context = parent.getContext();
    View itemView = LayoutInflater.from(context)
        .inflate(2131427458, parent, false);

    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void setListener(OnConfigCheckedListener listener) {
    this.listener = listener;
  }

  public void bindItem(ViewHolder holder, int position) {
    DevicePepsConfig.Config config = (DevicePepsConfig.Config) items.get(position);
    holder.carPepsConfigItemRb.setText(config.getName());
    // Only a value of exactly 1 shows as checked. A value of 0, 2 or anything else shows
    // unchecked.
    holder.carPepsConfigItemRb.setChecked(config.getValue() == 1);
    // This is a click listener, not a checked-change listener, so the setChecked call during
    // rebinding does not notify anyone.
    holder.carPepsConfigItemRb.setOnClickListener((v) -> onConfigClicked(position, holder, v));
  }

  /**
   * A CheckBox toggles itself before its click listener runs, so isChecked here is the state after
   * the tap. If the entry's value is not updated, the next rebind restores the old state.
   */
  public final void onConfigClicked(int position, ViewHolder holder, View view) {
    if (null != listener) {
      listener.onCheckChanged(position, holder.carPepsConfigItemRb.isChecked());
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.car_peps_config_item_rb) CheckBox carPepsConfigItemRb;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnConfigCheckedListener {
    void onCheckChanged(int position, boolean isChecked);
  }

}
