package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.strings.StringDecoder;

import com.dalberix.smartcar.network.entry.CarCategoryBean;

import app.util.LogUtils;

import java.util.List;

import listener.CategoryListener;

public class CarImgListAdapter extends RecyclerView.Adapter<CarImgListAdapter.ViewHolder> {
    public CategoryListener listener;
    public Context context;
    public List<CarCategoryBean.Item> data;

    public CarImgListAdapter(List<CarCategoryBean.Item> category) {
        this.data = category;
        LogUtils.info(StringDecoder.decode("", "") + data.size());
    }

    @Override
    public CarImgListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context)
                .inflate(2131427455, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void bindItem(ViewHolder holder, int index) {
        CarCategoryBean.Item item = data.get(index);

        holder.tv_carimg.setText(item.getName());
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(CarImgListAdapter.this) != null) {
                    getListener(CarImgListAdapter.this).onItemClick(item);
                }
            }
        });
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public static CategoryListener getListener(CarImgListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView tv_carimg;
        @BindView
        LinearLayout ll_container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
