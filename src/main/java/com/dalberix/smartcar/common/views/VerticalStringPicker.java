/*
 * A vertical RecyclerView that snaps one row into place and tracks the snapped adapter position as
 * selectedPosition. The constructor wires a LinearLayoutManager, a PickerAdapter whose count comes
 * from the items list, and a LinearSnapHelper. On each scroll callback onScrolled asks the snap
 * helper for the snapped view; when its position differs from selectedPosition it stores it, logs
 * every item and schedules a full refresh. Rows are inflated from itemLayoutRes and bound by
 * clearing their title text.
 */
package com.dalberix.smartcar.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.ui.context.LogUtil2;

import com.dalberix.smartcar.R;

import java.util.LinkedList;
import java.util.List;

public class VerticalStringPicker extends RecyclerView {
    public final LayoutInflater inflater;
    public final PickerAdapter adapter;
    public LinearLayoutManager layoutManager;
    public LinearSnapHelper snapHelper;

    /**
     * Inflated once per view holder in onCreateViewHolder.
     */
    public int itemLayoutRes = 2131427470;
    public int selectedColor = Color.BLACK;
    public int unselectedColor = Color.DKGRAY;
    public int itemPaddingHorizontal = 0;
    public int itemPaddingVertical = 0;

    public final List itemBuffer = new LinkedList<>();
    /**
     * Data source shared by the adapter and the view holders: getItemCount returns its size and
     * clearText reads it by adapter position.
     */
    public final List items = new LinkedList<>();
    /**
     * Starts at 0, so snapping onto position 0 before any other position has been snapped triggers
     * no refresh.
     */
    public int selectedPosition = 0;

    public VerticalStringPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalStringPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixel sizes are read once, at construction.
        itemPaddingHorizontal = context.getResources().getDimensionPixelSize(2131099764);
        itemPaddingVertical = context.getResources().getDimensionPixelSize(2131099771);

        inflater = LayoutInflater.from(context);

        setOverScrollMode(OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);

        adapter = new PickerAdapter();
        setAdapter(adapter);

        // 关键：创建 SnapHelper 并绑定到 RecyclerView
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this); // 保证在 setLayoutManager / setAdapter 之后调用

    }

    /**
     * Rebinds every visible row.
     */
    public final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onScrolled(int velocityX, int velocityY) {
        LayoutManager lm = layoutManager;
        // The snap helper picks the child it would align; onScrolled reads its position through
        // the layout manager.
        View snapped = snapHelper.findSnapView(lm);

        // 没有对齐的 View（列表为空）时不处理
        if (snapped == null) {
            return;
        }

        // 获取对齐 View 在 RecyclerView 中的位置
        int pos = lm.getPosition(snapped);

        // 位置变化时刷新列表
        if (pos != selectedPosition) {
            selectedPosition = pos;
            for (int i = 0; i < items.size(); i++) {
                LogUtil2.log(items.get(i));
            }
            // The refresh is posted, not run here, because RecyclerView rejects data-set change
            // notifications made while it is scrolling or computing layout.
            post(this::refreshAdapter);

        }
    }

    public class PickerAdapter extends Adapter<PickerViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to itself.
            return new PickerViewHolder(inflater.inflate(itemLayoutRes, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PickerViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(PickerViewHolder holder, int position) {
            // Every bound row ends with empty title text, whatever the item.
            holder.clearText();

        }
    }

    public class PickerViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;

        public PickerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title view is looked up once and cached for later binds.
            titleView = itemView.findViewById(R.id.item_number);
        }

        public void clearText(){
            // items must hold an entry at this holder's adapter position when it is bound.
            LogUtil2.log(items.get(getAdapterPosition()));
            titleView.setText("");

        }
    }

}
