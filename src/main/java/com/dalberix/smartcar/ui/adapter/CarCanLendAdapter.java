package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.network.entry.CarListInfo;

import java.util.List;

import listener.CarItemListener;

public class CarCanLendAdapter extends RecyclerView.Adapter<CarCanLendAdapter.ViewHolder> {
    public Context context;
    public List<CarListInfo> data;
    public CarItemListener listener;

    public CarCanLendAdapter(List<CarListInfo> data) {
        this.data = data;
    }

    @Override
    public CarCanLendAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context)
                .inflate(2131427450, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void bindItem(ViewHolder holder, int index) {
        CarListInfo carListInfo = data.get(index);

        holder.userInfoTv.setText(carListInfo.getCarno());
        holder.carTypeTv.setText(carListInfo.getBrand() + " " + carListInfo.getCar_model());

        holder.carListCb.setOnClickListener(view -> onItemCheck(index, holder, view));
    }

    public final void onItemCheck(int index, ViewHolder finalHolder, View view) {
        if (listener != null) {
            listener.onCheckChanged(index, finalHolder.carListCb.isChecked());
        }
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
