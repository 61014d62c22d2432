/*
 * Feeds a list of lending records to a RecyclerView, with one row for each element of items.
 * onCreateViewHolder inflates the row layout and saves the parent's Context, which bindItem needs
 * for its formatted strings, so a holder must be created before any row is bound. bindItem casts
 * each element to CarLendInfo, fills the text views, and wires the delete and edit buttons to the
 * optional CarItemListener, which receives the row position. The constructor keeps the caller's
 * list reference, so getItemCount sees changes to it at once, but rows redraw only when the
 * adapter is notified.
 */
package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.AuthInfo;
import com.dalberix.smartcar.network.entry.CarLendInfo;

import listener.CarItemListener;
import app.strings.StringDecoder;
import app.util.DateUtils;

import java.util.List;

public class CarLendAdapter extends RecyclerView.Adapter<CarLendAdapter.ViewHolder> {

  /**
   * A raw list. Every element must be a CarLendInfo, or the cast in bindItem throws
   * ClassCastException.
   */
  public List items;
  /**
   * Set from the parent on every onCreateViewHolder call, and null until the first holder is
   * created.
   */
  public Context context;
  public CarItemListener listener;

  public CarLendAdapter(List items) {
    this.items = items;
  }

  @NonNull @Override public CarLendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    // bindItem's getString calls depend on this assignment.
    context = parent.getContext();
    View itemView = LayoutInflater.from(context)
        .inflate(2131427456, parent, false);

    return new CarLendAdapter.ViewHolder(itemView);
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
    CarLendInfo carLendInfo = (CarLendInfo) items.get(position);
    // INVISIBLE hides the checkbox but keeps its space in the row. The edit button below uses GONE
    // instead.
    holder.listCb.setVisibility(View.INVISIBLE);
    holder.carLendListCarNoTv.setText(carLendInfo.getCarno());
    DateUtils.parseDate(carLendInfo.getEnd_time(), StringDecoder.decode("", ""));

    // Each getString call substitutes the record field into the format resource that has that id.
    holder.carLendListUserPhoneTv.setText(
        context.getString(2131755243, carLendInfo.getMobile()));
    holder.carLendListAuthNameTv.setText(
        context.getString(2131755240, carLendInfo.getRemark()));
    // Each name is followed by a space, so names A and B give "A B ". An empty list puts an empty
    // string into the format.
    List<AuthInfo> list = carLendInfo.getNew_auth_list();
    StringBuilder builder = new StringBuilder();
    if (!list.isEmpty()) {
      for (AuthInfo info : list) {
        builder.append(info.getName());
        builder.append(" ");
      }
    }
    holder.carLendListUserAuthTv.setText(
        context.getString(2131755241, builder.toString()));
    holder.carLendListUserExpiryDateTv.setText(
        context.getString(2131755242, carLendInfo.getStart_time(),
            carLendInfo.getEnd_time()));
    // Both lambdas capture position at bind time. If rows are inserted or removed without a
    // rebind, a click reports the old index.
    holder.listDeleteBt.setOnClickListener((v) -> onDeleteClicked(position, v));
    holder.listEditBt.setOnClickListener((v) -> onEditClicked(position, v));
    // The edit button is hidden on every bind, so onEditClicked is reached only if something makes
    // the button visible again.
    holder.listEditBt.setVisibility(View.GONE);
  }

  /**
   * Reports a delete press through the listener's onItemLongClick, passing the row position.
   * Nothing happens when no listener is set.
   */
  public final void onDeleteClicked(int position, View v) {
    if (null != listener) {
      listener.onItemLongClick(position);
    }
  }

  /**
   * Reports an edit press through onItemClick, passing the row position.
   */
  private void onEditClicked(int position, View v) {
    if (null != listener) {
      listener.onItemClick(position);
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.car_lend_list_car_no_tv) TextView carLendListCarNoTv;
    @BindView(R.id.car_lend_list_car_state_tv) TextView carLendListCarStateTv;
    @BindView(R.id.car_lend_list_user_phone_tv) TextView carLendListUserPhoneTv;
    @BindView(R.id.car_lend_list_user_auth_tv) TextView carLendListUserAuthTv;
    @BindView(R.id.car_lend_list_user_expiry_date_tv) TextView carLendListUserExpiryDateTv;
    @BindView(R.id.car_lend_list_auth_name_tv) TextView carLendListAuthNameTv;
    @BindView(R.id.car_lend_list_item_cb) CheckBox listCb;
    @BindView(R.id.car_lend_list_item_delete_bt) Button listDeleteBt;
    @BindView(R.id.car_lend_list_item_edit_bt) Button listEditBt;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
