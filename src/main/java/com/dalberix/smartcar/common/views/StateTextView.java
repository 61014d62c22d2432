/*
 * A text view that switches its text color, and optionally one compound-side drawable, between a
 * checked and an unchecked look. The constructor reads the starting flag, a placement value and
 * two drawable resource ids from styled attributes, then runs updateCheckedState so the first draw
 * already matches; callers use the same method to toggle later.
 */
package com.dalberix.smartcar.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.strings.StyleableIds;

import drawable.DrawableHelper;

public class StateTextView extends AppCompatTextView {
    public Context context;
    public boolean checked;
    public int checkedResId;
    public int uncheckedResId;
    public int styleType = 0;

    public StateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsSet128, defStyleAttr, 0);

        // Attribute indices in this styleable array: 3 is the checked flag, 1 the placement, 0 and
        // 2 the checked and unchecked drawable ids; an id of 0 means none was given.
        checked = ta.getBoolean(3, false);
        styleType = ta.getInteger(1, 0);
        checkedResId = ta.getResourceId(0, 0);
        uncheckedResId = ta.getResourceId(2, 0);

        ta.recycle();
        updateCheckedState(checked); // 初始化场景
    }

    public void updateCheckedState(boolean checked) {
        this.checked = checked;
        if (checked) {
            setTextColor(context.getColor(2131034196));
        } else {
            setTextColor(context.getColor(2131034217));
        }

        // 选中与未选中资源不同时才切换
        if (checkedResId != uncheckedResId && checkedResId != 0) {
            // A checked id of 0 also skips the swap, so with no drawables set only the text color
            // changes.
            int bgRes = checked ? checkedResId : uncheckedResId;
            // Placement 0 to 3 passes bgRes to setLeft, setTop, setRight or setBottom; any other
            // value leaves the drawable untouched.
            if (styleType == 0) {
                DrawableHelper.setLeft(getContext(), bgRes, this);
            } else if (styleType == 1) {
                DrawableHelper.setTop(getContext(), bgRes, this);
            } else if (styleType == 2) {
                DrawableHelper.setRight(getContext(), bgRes, this);
            } else if (styleType == 3) {
                DrawableHelper.setBottom(getContext(), bgRes, this);
            }
        }
    }
}
