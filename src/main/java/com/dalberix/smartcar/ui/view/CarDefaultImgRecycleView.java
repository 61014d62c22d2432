package com.dalberix.smartcar.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalberix.smartcar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the built-in theme pictures (images); the one picked through itemSelector is drawn as selected.
 */
public class CarDefaultImgRecycleView extends RecyclerView {

    public List<Drawable> images = new ArrayList<>();

    public ItemSelector itemSelector;

    public OnItemListener onItemListener;

    public interface OnItemListener {

        void onItemClick(int position);
    }

    public CarDefaultImgRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new GridLayoutManager(context, 2));
        itemSelector = new ItemSelector();
        setAdapter(itemSelector);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    public class ItemSelector extends RecyclerView.Adapter<ItemViewHolder> {

        public int selectedPosition = -1;

        public void select(int position) {
            selectedPosition = position;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_info, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.imageView.setImageDrawable(images.get(position));
            holder.backgroundLayout.setBackgroundResource(position == selectedPosition ? R.mipmap.img_card_ck : R.mipmap.img_card_uck);
            holder.itemView.setOnClickListener(v -> {
                if (onItemListener != null) {
                    onItemListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final RelativeLayout backgroundLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_icon_car);
            backgroundLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
