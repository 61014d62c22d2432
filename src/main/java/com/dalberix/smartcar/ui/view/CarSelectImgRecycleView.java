/*
 * Shows car category items in a two-column grid of image cards and reports taps by position. init,
 * called through the base view, stores the context, turns off over-scroll and installs a
 * GridLayoutManager with one ImageAdapter. Both of the adapter's bind callbacks route to
 * ItemViewHolder.bind. That method reads the item from the base list, sets the name and image,
 * picks the card background from the adapter's selectedPosition and attaches the click listener.
 * Taps go to the OnItemListener given to setOnItemListener, and nothing in this class changes
 * selectedPosition except setSelectedPosition.
 */
package com.dalberix.smartcar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.entry.CarCategoryBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import recycler.BaseRecyclerView;

public class CarSelectImgRecycleView extends BaseRecyclerView {

    /**
     * Used by Glide.with in bind; it is set in init, so it stays null until init has run.
     */
    public Context context;

    public ImageAdapter imageAdapter;

    /**
     * May be null; onItemClick checks it before calling, so taps with no listener are simply
     * dropped.
     */
    public OnItemListener onItemListener;

    public interface OnItemListener {

        void onItemClick(int position);
    }

    public CarSelectImgRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defstyle) {
        this.context = context;

        setOverScrollMode(OVER_SCROLL_NEVER);

        // 网格布局管理器，参数一上下文，参数二为列数，设置网格布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        setLayoutManager(gridLayoutManager);

        imageAdapter = new ImageAdapter();
        setAdapter(imageAdapter);
    }

    public void setOnItemListener(CarSelectImgRecycleView.OnItemListener listener) {
        this.onItemListener = listener;
    }


    public class ImageAdapter extends BaseRecyclerView.BaseAdapter {

        /**
         * -1 matches no row because adapter positions start at 0, so no card is highlighted until
         * setSelectedPosition is called. It is read only in bind, so a new value shows only on
         * rows bound after it is set.
         */
        public int selectedPosition = -1;

        public ImageAdapter() {
            super();
        }

        @Override
        public ItemViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_cat_info, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        public void bindItem(final ItemViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public void onBindItemHolder(BaseRecyclerView.BaseViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    public class ItemViewHolder extends BaseRecyclerView.BaseViewHolder {

        public final ImageView imageView;
        public final TextView nameText;
        public final RelativeLayout backgroundLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_icon_car);
            nameText = itemView.findViewById(R.id.tv_name);
            backgroundLayout = itemView.findViewById(R.id.item_layout);
        }

        /**
         * The lambda set in bind captures the position at bind time, so a tap reports the position
         * the row had when it was last bound; the view argument is not used.
         */
        private void onItemClick(int position, View view) {
            if (onItemListener != null) {
                onItemListener.onItemClick(position);
            }
        }

        public void bind(int position) {
            CarCategoryBean.Item item = (CarCategoryBean.Item) items.get(position);
            // A null item returns before any setter or click listener runs, so a recycled holder
            // keeps the text, image, background and listener from its previous binding.
            if (item == null) return;

            // The name is set first; the image then loads from the item's URL with all disk
            // caching enabled and falls back to img_default_crcle if loading fails.
            nameText.setText(item.getName());

            ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(item.getImages_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .error(R.mipmap.img_default_crcle)).into(imageView);

            // Example: after setSelectedPosition(3), the row at position 3 gets img_card_ck and
            // every other bound row gets img_card_uck; the else branch is what resets recycled
            // holders that were once selected.
            if (imageAdapter != null && imageAdapter.selectedPosition == position) {
                backgroundLayout.setBackgroundResource(R.mipmap.img_card_ck);
            } else {
                backgroundLayout.setBackgroundResource(R.mipmap.img_card_uck);
            }

            // Item 点击事件
            itemView.setOnClickListener(v -> onItemClick(position, v));
        }
    }

}
