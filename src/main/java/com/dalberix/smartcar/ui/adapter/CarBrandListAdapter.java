package com.dalberix.smartcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalberix.smartcar.network.entry.CarCategoryBean;

import java.util.List;

import listener.CategoryListener;

public class CarBrandListAdapter extends RecyclerView.Adapter<CarBrandListAdapter.ViewHolder> {
    public Context context;
    public List<CarCategoryBean.Item> data;
    public CategoryListener listener;

    public CarBrandListAdapter(List<CarCategoryBean.Item> category) {
        this.data = category;
    }

    @Override
    public CarBrandListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context)
                .inflate(2131427449, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    public void bindItem(ViewHolder holder, int index) {
        CarCategoryBean.Item item = data.get(index);

        holder.tv_brand.setText(item.getName());
        holder.tv_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(CarBrandListAdapter.this) != null) {
                    getListener(CarBrandListAdapter.this).onItemClick(item);
                }
            }
        });
    }

    public void setData(List<CarCategoryBean.Item> data) {
        this.data = data;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public static CategoryListener getListener(CarBrandListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView tv_brand;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
