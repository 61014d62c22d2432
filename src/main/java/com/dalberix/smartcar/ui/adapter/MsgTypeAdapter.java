/*
 * Shows a list of MsgInfo entries as message-type rows, each with an icon, title, unread badge,
 * time and message text. onCreateViewHolder inflates item_message, and the ViewHolder binds its
 * views through ButterKnife. onBindViewHolder passes the holder and position to bindItem, which
 * reads the entry at that position and fills the row. A click on a row's layout is forwarded with
 * that row's position to the listener set through setOnItemClickListener, when one is set.
 */
package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.MsgInfo;

import java.util.List;

import listener.OnItemClickListener;

/**
 * @title: 消息
 */
public class MsgTypeAdapter extends RecyclerView.Adapter {

    /**
     * Raw list kept by reference from the constructor, read by position in bindItem and sized in
     * getItemCount. Its elements must be MsgInfo, or the cast in bindItem throws.
     */
    public List items;
    public OnItemClickListener listener;
    /**
     * Assigned from the parent each time a holder is created, so it stays null until the first row
     * is inflated.
     */
    public Context context;

    public MsgTypeAdapter(List items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The click lambda captures i, so a click reports the position this row had when it was last
     * bound.
     */
    public void bindItem(final ViewHolder viewHolder, int i) {
        MsgInfo item = (MsgInfo) items.get(i);

        // Only types 1, 2 and 3 set the icon and title. Any other value sets neither, so the row
        // keeps what its layout or previous binding showed.
        switch (item.getMsgType()) {
            case 1:
                viewHolder.msgTypeItemIv.setImageResource(R.mipmap.ic_type_rqst);
                viewHolder.msgTypeTitleTv.setText(R.string.request);
                break;
            case 2:
                viewHolder.msgTypeItemIv.setImageResource(R.mipmap.ic_type_resp);
                viewHolder.msgTypeTitleTv.setText(R.string.response);
                break;
            case 3:
                // For type 3, the item layout that carries the click listener is set to GONE.
                viewHolder.msgTypeItemLyt.setVisibility(View.GONE);
                viewHolder.msgTypeItemIv.setImageResource(R.mipmap.ic_news_sys);
                viewHolder.msgTypeTitleTv.setText(R.string.system_notice);
                break;
        }
        // -99 with status 0: show the badge without a count
        if (item.getTotal() == -99 && item.getStatus() ==0){
            viewHolder.msgTypeItemCountTv.setVisibility(View.VISIBLE);
            viewHolder.msgTypeItemCountTv.setBackgroundResource(R.drawable.shape_round_red);
        }else{
            // For every other total, the badge follows the count. Zero or below hides it but keeps
            // its space, 1 to 99 shows the number on the red round background, and 100 or more
            // shows an empty badge on another background. For example, 5 shows "5", 150 shows a
            // blank badge, and -99 with status 1 is hidden because -99 <= 0.
            if (item.getTotal() <= 0) {
                viewHolder.msgTypeItemCountTv.setVisibility(View.INVISIBLE);
            }else if (item.getTotal()<100){
                viewHolder.msgTypeItemCountTv.setVisibility(View.VISIBLE);
                viewHolder.msgTypeItemCountTv.setText(String.valueOf(item.getTotal()));
                viewHolder.msgTypeItemCountTv.setBackgroundResource(R.drawable.shape_round_red);
            }else{
                viewHolder.msgTypeItemCountTv.setVisibility(View.VISIBLE);
                viewHolder.msgTypeItemCountTv.setText("");
                viewHolder.msgTypeItemCountTv.setBackgroundResource(2131558592);
            }
        }
        viewHolder.msgTypeTimeTv.setText(item.getTime());
        viewHolder.msgTypeContentTv.setText(item.getMessage());
        viewHolder.msgTypeItemLyt.setOnClickListener(view -> onItemClicked(i, view));
    }


    /**
     * The fields are package-private so the ViewBinding class in this package can assign them.
     * ButterKnife.bind in the constructor fills them all, so they are set before bindItem uses
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_type_item_iv)
        AppCompatImageView msgTypeItemIv;
        @BindView(R.id.msg_type_item_count_tv)
        AppCompatTextView msgTypeItemCountTv;
        @BindView(R.id.msg_type_title_tv)
        TextView msgTypeTitleTv;
        @BindView(R.id.msg_type_time_tv)
        TextView msgTypeTimeTv;
        @BindView(R.id.msg_type_content_tv)
        TextView msgTypeContentTv;
        @BindView(R.id.msg_type_item_lyt)
        ConstraintLayout msgTypeItemLyt;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * When no listener has been set, the click is dropped. Otherwise the view and position go to
     * onItemClick in that order.
     */
    private void onItemClicked(int i, View view) {
        if (listener != null) {
            listener.onItemClick(view, i);
        }
    }
}
