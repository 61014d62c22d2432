/*
 * Shows tracks as rows, each with a start-to-end time, start and end addresses, and delete and
 * edit buttons. bindItem reads the TrackListInfo at the row's position and fills the texts. It
 * wires both buttons to forward that position to the CarItemListener: edit goes to onItemClick and
 * delete to onItemLongClick. The delete button is hidden when the car role read from UsualParams
 * is 0.
 */
package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.TrackListInfo;

import java.util.List;

import app.strings.StringDecoder;

import listener.CarItemListener;

public class TrackAdapter extends RecyclerView.Adapter {

    public Context context;
    public CarItemListener listener;
    /**
     * Elements must be TrackListInfo with non-null getStart and getEnd, because bindItem
     * dereferences both for every row.
     */
    public List items;

    public TrackAdapter(List items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_track_list, parent, false);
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

    public void bindItem(final ViewHolder viewHolder, int i) {
        TrackListInfo item = (TrackListInfo) items.get(i);

        // The time line is the start time, then the string returned by StringDecoder.decode, then
        // the end time.
        viewHolder.trackListTimeTv.setText(item.getStart().getTime() + StringDecoder.decode("", "") + item.getEnd().getTime());
        viewHolder.trackListStartAddressTv.setText(item.getStart().getAddress());
        viewHolder.trackListEndAddressTv.setText(item.getEnd().getAddress());

        // The checkbox is set INVISIBLE on every bind, so it keeps its space in the row but is
        // never shown.
        viewHolder.listCb.setVisibility(View.INVISIBLE);

        viewHolder.listEditBt.setText(R.string.del_map_location);

        // role 0 may not delete tracks
        if(UsualParams.getInstance().getCarRole() == 0) {
            viewHolder.listDeleteBt.setVisibility(View.INVISIBLE);
        }

        // Both lambdas capture i at bind time, so a click reports the position from this view's
        // latest binding.
        viewHolder.listDeleteBt.setOnClickListener(v1 -> onDeleteClicked(i, v1));
        viewHolder.listEditBt.setOnClickListener(v -> onEditClicked(i, v));
    }

    private void onEditClicked(int i, View v) {
        if (listener != null) {
            listener.onItemClick(i);
        }
    }

    /**
     * Delete clicks arrive as onItemLongClick(i), so the listener must treat that callback as the
     * delete request for row i.
     */
    private void onDeleteClicked(int i, View v) {
        if (listener != null) {
            listener.onItemLongClick(i);
        }
    }


    /**
     * ButterKnife.bind in the constructor fills all six fields through the matching ViewBinding
     * class, so they are non-null when bindItem runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.track_list_time_tv)
        TextView trackListTimeTv;
        @BindView(R.id.track_list_start_address_tv)
        TextView trackListStartAddressTv;
        @BindView(R.id.track_list_end_address_tv)
        TextView trackListEndAddressTv;

        @BindView(R.id.list_cb)
        CheckBox listCb;
        @BindView(R.id.list_delete_bt)
        Button listDeleteBt;
        @BindView(R.id.list_edit_bt)
        Button listEditBt;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
