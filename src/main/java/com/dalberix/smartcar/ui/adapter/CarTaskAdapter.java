/*
 * Lists scheduled tasks as rows showing a time, a repeat pattern, a label and an on/off checkbox.
 * The element at each position is cast to CarTaskListInfo, and context, captured when a holder is
 * created, formats the label. Checkbox taps, row clicks and row long presses all go to the
 * optional CarItemListener, keyed by the position captured at bind time.
 */
package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.strings.StringDecoder;
import listener.CarItemListener;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.CarTaskListInfo;

import app.util.AppUtil;

import java.util.List;

public class CarTaskAdapter extends RecyclerView.Adapter<CarTaskAdapter.ViewHolder> {

  /**
   * Every element must be a CarTaskListInfo.
   */
  public List items;
  public Context context;
  public CarItemListener listener;

  public CarTaskAdapter(List items) {
    this.items = items;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    context = parent.getContext();
    View itemView = LayoutInflater.from(context)
        .inflate(2131427460, parent, false);

    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void setListener(CarItemListener listener) {
    this.listener = listener;
  }

  public void bindItem(ViewHolder holder, int position) {
    CarTaskListInfo carTaskListInfo = (CarTaskListInfo) items.get(position);
    // The hours and minutes are joined by the decoded separator exactly as the getters return
    // them. This method adds no padding or rounding.
    holder.carTaskItemTimeTv.setText(
        carTaskListInfo.getHours() + StringDecoder.decode("", "") + carTaskListInfo.getMinutes());
    // The list of weekdays is turned into display text by AppUtil.formatRepeatDays.
    holder.carTaskItemRepeatTv.setText(AppUtil.formatRepeatDays(carTaskListInfo.getWeekdaysList()));
    holder.carTaskItemLabelTv.setText(
        context.getString(2131755307, carTaskListInfo.getTaskMinute()));
    // Only a status of 1 shows as checked. Every other status shows unchecked.
    holder.carTaskItemCb.setChecked(carTaskListInfo.getStatus() == 1);
    // A click listener, so the setChecked call above does not notify the listener during
    // rebinding.
    holder.carTaskItemCb.setOnClickListener((v) -> onCheckboxChanged(position, holder, v));
    holder.carTaskItemClt.setOnClickListener((v) -> onItemClicked(position, v));
    // The click and long-press handlers are attached to the same container view.
    holder.carTaskItemClt.setOnLongClickListener((v) -> onItemLongClicked(position, v));
  }

  /**
   * Because the checkbox has already toggled, this reports the state after the tap. The task's
   * stored status is not changed here.
   */
  public final void onCheckboxChanged(int position, ViewHolder holder, View v) {
    if (null != listener) {
      listener.onCheckChanged(position, holder.carTaskItemCb.isChecked());
    }
  }

  private void onItemClicked(int position, View v) {
    if (null != listener) {
      listener.onItemClick(position);
    }
  }

  /**
   * Returning true consumes the long press, so the click listener on the same container does not
   * also fire when the finger lifts.
   */
  public final boolean onItemLongClicked(int position, View v) {
    if (null != listener) {
      listener.onItemLongClick(position);
    }
    return true;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.car_task_item_time_tv) TextView carTaskItemTimeTv;
    @BindView(R.id.car_task_item_label_tv) TextView carTaskItemLabelTv;
    @BindView(R.id.car_task_item_repeat_tv) TextView carTaskItemRepeatTv;
    @BindView(R.id.car_task_item_cb) AppCompatCheckBox carTaskItemCb;
    @BindView(R.id.car_task_item_clt) ConstraintLayout carTaskItemClt;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
