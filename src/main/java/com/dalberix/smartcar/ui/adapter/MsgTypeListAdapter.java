/*
 * Lists MsgTypeListInfo settings as rows, each with a name and an on/off checkbox, plus a warning
 * line under the last row. Rows are inflated from item_system_settings. bindItem sets the checkbox
 * from the item's value and routes its clicks to onItemClicked, which reports the row position and
 * the checkbox's checked state to the CarItemListener when one is set.
 */
package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.MsgTypeListInfo;

import java.util.List;

import listener.CarItemListener;

public class MsgTypeListAdapter extends RecyclerView.Adapter {
    /**
     * Elements must be MsgTypeListInfo. The list's size also decides which row counts as the last
     * one for the warning line.
     */
    public List items;
    public CarItemListener listener;
    public Context context;

    public MsgTypeListAdapter(List items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_system_settings, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);

    }

    public void setOnItemClickListener(CarItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(ViewHolder viewHolder, int i) {
        MsgTypeListInfo item = (MsgTypeListInfo) items.get(i);

        // Only a value of exactly 1 checks the box; 0, 2 or any other value leaves it unchecked.
        viewHolder.msg_settings_system_switch.setChecked(item.getValue() == 1);
        viewHolder.tv_msg_type.setText(item.getName());
        // only the last row shows the warning text
        if(i == items.size() - 1){
            viewHolder.tv_bar_warn.setVisibility(View.VISIBLE);
        }else{
            // Hiding the warning explicitly matters because rows are recycled. A view last bound
            // as the final row would otherwise keep showing the warning at another position.
            viewHolder.tv_bar_warn.setVisibility(View.GONE);
        }
        // The lambda captures i and this holder, so the reported position is the one from the
        // latest bind of this view.
        viewHolder.msg_settings_system_switch.setOnClickListener(v -> onItemClicked(i, viewHolder, v));
    }

    /**
     * A checkbox toggles itself before its click listener runs, so isChecked here already gives
     * the state after the click. The item's value is not changed, so the stored list reflects the
     * change only if the listener updates it.
     */
    public final void onItemClicked(int i, ViewHolder viewHolder, View view) {
        if (listener != null) {
            listener.onCheckChanged(i, viewHolder.msg_settings_system_switch.isChecked());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_msg_type)
        TextView tv_msg_type;
        @BindView(R.id.tv_bar_warn)
        TextView tv_bar_warn;
        @BindView(R.id.msg_settings_system_switch)
        AppCompatCheckBox msg_settings_system_switch;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
