package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarListInfo;

import java.util.List;

import listener.CarItemListener;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {
    public Context context;
    public List<CarListInfo> data;
    public CarItemListener listener;

    public CarAdapter(List<CarListInfo> data) {
        this.data = data;
    }

    @Override
    public CarAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context)
                .inflate(2131427457, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void bindItem(ViewHolder holder, int index) {
        CarListInfo carListInfo = data.get(index);

        holder.carListCb.setChecked(TextUtils.equals(UsualParams.getInstance()
                .getCarid(), carListInfo.getCarid()));

        holder.userInfoTv.setText(carListInfo.getCarno());
        holder.carTypeTv.setText(carListInfo.getBrand() + " " + carListInfo.getCar_model());

        holder.carListEditBt.setText(2131755828);

        if (carListInfo.getCar_role() == 1) {
            holder.carStateBt.setVisibility(View.GONE);
            holder.carListDeleteBt.setVisibility(View.VISIBLE);
        } else {
            holder.carStateBt.setVisibility(View.VISIBLE);
            holder.carListDeleteBt.setVisibility(View.GONE);
        }

        holder.carListCb.setOnClickListener(view -> onItemCheck(index, holder, view));

        //删除
        holder.carListDeleteBt.setOnClickListener(view -> onDeleteClick(index, view));

        //编辑
        holder.carListEditBt.setOnClickListener(view -> onEditClick(index, view));
    }

    public final void onItemCheck(int index, ViewHolder finalHolder, View view) {
        if (listener != null) {
            listener.onCheckChanged(index, finalHolder.carListCb.isChecked());
        }
    }

    public final void onDeleteClick(int index, View view) {
        if (listener != null) {
            listener.onItemLongClick(index);
        }
    }

    public final void onEditClick(int index, View view) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    public void setData(List<CarListInfo> newMsgList) {
        this.data = newMsgList;
    }

    public void setListener(CarItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView userInfoTv;
        @BindView
        TextView carTypeTv;

        @BindView
        CheckBox carListCb;
        @BindView
        Button carListDeleteBt;
        @BindView
        Button carListEditBt;
        @BindView
        Button carStateBt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
