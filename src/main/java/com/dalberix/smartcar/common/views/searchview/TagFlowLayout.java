/*
 * A FlowLayout for tag chips whose children must all be CheckableFrameLayout wrappers; it keeps
 * selected child indices in selectedItems and carries them across instance-state save and restore.
 * onMeasure hides any wrapper whose content view is gone before the parent runs its row
 * measurement. onSaveInstanceState joins the indices into one string stored beside the parent's
 * state, and onRestoreInstanceState splits that string back into selectedItems.
 */
package com.dalberix.smartcar.common.views.searchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import app.strings.StyleableIds;
import app.strings.StringDecoder;

import ui.CheckableFrameLayout;
import ui.TagAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public static final String TAG2 = StringDecoder.decode("", "");
    public static final String KEY_SELECTED_ITEMS = StringDecoder.decode("", "");
    public static final String KEY_SUPER_STATE = StringDecoder.decode("", "");
    /**
     * Child indices of selected tags; callers get a copy through getSelectedList.
     */
    public Set<Integer> selectedItems;
    public int maxSelectCount;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.maxSelectCount = -1;
        this.selectedItems = new HashSet();

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsSet134);
        // Reads index 2 of the same styleable array FlowLayout reads; -1 when the attribute is
        // absent.
        maxSelectCount = ta.getInt(2, -1);
        ta.recycle();
    }

    public TagAdapter getAdapter() {

        return null;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers can't change the internal set.
        HashSet set = new HashSet();
        set.addAll(this.selectedItems);
        return set;
    }

    public final void selectChild(int index, CheckableFrameLayout parent) {
        parent.setChecked(true);
        parent.contentView();
        // 始终抛出 NullPointerException
        throw null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            // The cast throws ClassCastException if any child is not a CheckableFrameLayout.
            CheckableFrameLayout childView = (CheckableFrameLayout) this.getChildAt(i);
            // 8 is View.GONE; a wrapper is hidden when its content is gone, so the parent gives it
            // no row space; nothing here shows it again.
            if (childView.getVisibility() != 8 && childView.contentView().getVisibility() == 8) {
                childView.setVisibility(8);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; any other state goes straight to the parent.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String selectPos = bundle.getString(KEY_SELECTED_ITEMS);
            if (!TextUtils.isEmpty(selectPos)) {
                String[] positions = selectPos.split(StringDecoder.decode("", ""));
                int count = positions.length;

                for (int i = 0; i < count; ++i) {
                    String pos = positions[i];
                    // Each piece must parse as an int; a non-numeric piece throws
                    // NumberFormatException.
                    int index = Integer.parseInt(pos);
                    this.selectedItems.add(index);
                    CheckableFrameLayout tfcl = (CheckableFrameLayout) this.getChildAt(index);
                }
            }

            // The parent's own state is restored from the nested parcelable.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        Object selectedItemsStr = "";
        // An empty set stores an empty string, which restore skips through TextUtils.isEmpty.
        if (this.selectedItems.size() > 0) {
            // Appends each index followed by the separator; HashSet gives no fixed order, which
            // doesn't matter since restore refills a set.
            for (Iterator iterator = this.selectedItems.iterator(); iterator.hasNext(); selectedItemsStr = (String) selectedItemsStr + (Integer) iterator.next() + StringDecoder.decode("", "")) {
            }

            // Drops the last character, the one appended after the final index.
            selectedItemsStr = ((String) selectedItemsStr).substring(0, ((String) selectedItemsStr).length() - 1);
        }

        bundle.putString(KEY_SELECTED_ITEMS, (String) selectedItemsStr);
        return bundle;
    }

    public void setAdapter(TagAdapter adapter) {
        throw null;
    }

    public void setMaxSelectCount(int count) {
        // If more tags are selected than the new limit, for example three selected with a limit of
        // 2, a warning is logged and the whole selection is cleared, not trimmed.
        if (this.selectedItems.size() > count) {
            Log.w(TAG2,
                    StringDecoder.decode("", "") + count + StringDecoder.decode("", ""));
            this.selectedItems.clear();
        }

        // The new limit is stored whether or not the selection was cleared.
        this.maxSelectCount = count;
    }

    public void setOnSelectListener(TagFlowLayout.TagSelectListener tagSelectListener) {
    }

    public void setOnTagClickListener(TagFlowLayout.TagClickListener tagClickListener) {
    }

    public void setOnLongClickListener(TagFlowLayout.TagLongClickListener tagLongClickListener) {
    }

    public interface TagClickListener {
    }

    public interface TagLongClickListener {
    }

    public interface TagSelectListener {
    }
}
