/*
 * An abstract ViewGroup that places visible children left to right and wraps them into rows like
 * words in a paragraph, with left, center or right row alignment and an optional cap on the number
 * of rows. onMeasure runs the wrapping rule to size the view and, when rows are capped, sets
 * overflowed once it stops at maxRows. onLayout runs the same rule again to fill the parallel
 * lists rows, rowHeights and rowWidths, then places each row's children from an offset chosen by
 * alignment. Children carry MarginLayoutParams, and their margins count toward every width and
 * height.
 */
package com.dalberix.smartcar.common.views.searchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.strings.StyleableIds;
import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.core.text.TextUtilsCompat;

public abstract class FlowLayout extends ViewGroup {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * rows, rowHeights and rowWidths are parallel lists indexed by row and rebuilt on each
     * onLayout; currentRow is the row being filled, and later the row being placed.
     */
    public List<List<View>> rows = new ArrayList();
    public List<Integer> rowHeights = new ArrayList();
    public List<Integer> rowWidths = new ArrayList();
    public List<View> currentRow = new ArrayList();
    /**
     * -1 places rows at the left, 0 centers them, 1 places them at the right, as the switch in
     * onLayout reads it.
     */
    public int alignment;
    /**
     * Row capping is off by default; maxRows defaults to 3.
     */
    public boolean limitRows;
    public int maxRows;
    /**
     * Written only through setOverFlow, from onMeasure and setLimit.
     */
    public boolean overflowed;

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsSet134);
        this.alignment = ta.getInt(3, -1);
        this.maxRows = ta.getInt(1, 3);
        this.limitRows = ta.getBoolean(0, false);
        Locale locale = Locale.getDefault();
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        // Under a right-to-left locale, left (-1) becomes right (1), and any other value, center
        // included, becomes left (-1).
        if (layoutDirection == 1) {
            if (this.alignment == -1) {
                this.alignment = 1;
            } else {
                this.alignment = -1;
            }
        }

        ta.recycle();
    }

    private void setOverFlow(boolean overflow) {
        this.overflowed = overflow;
    }

    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams are needed because onMeasure and onLayout cast each child's params to
        // that type.
        return new ViewGroup.MarginLayoutParams(this.getContext(), attrs);
    }

    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new ViewGroup.MarginLayoutParams(-2, -2);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first so rows from an earlier layout pass don't pile up.
        this.rows.clear();
        this.rowHeights.clear();
        this.rowWidths.clear();
        this.currentRow.clear();
        // The full view width, padding included; padding is subtracted in the wrap test.
        int width = this.getWidth();
        int lineHeight = 0;
        int lineWidth = 0;
        ViewGroup.MarginLayoutParams lp = null;
        int childCount = this.getChildCount();

        // 第一次遍历，记录，计算行高行宽，行内View
        for (int index = 0; index < childCount; ++index) {
            View childView = this.getChildAt(index);
            // 8 is View.GONE; gone children take no room and join no row.
            if (childView.getVisibility() != 8) {
                lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                // Wrap test example: view width 300, padding 10 each side, lineWidth 200, child 80
                // with margins 5 and 5 gives 290 > 280, so this child starts a new row.
                int tempChildW = childView.getMeasuredWidth();
                int tempChildH = childView.getMeasuredHeight();
                // 换行
                if (lineWidth
                        + tempChildW
                        + lp.leftMargin
                        + lp.rightMargin
                        > width
                        - this.getPaddingLeft()
                        - this.getPaddingRight()) {
                    // 达到行数限制
                    if (this.limitRows && this.rows.size() == this.maxRows) {
                        // Leaves the loop with currentRow still holding the row in progress, which
                        // the lines after the loop append.
                        break;
                    }

                    // Closes the finished row, then seeds the new row's height with this child's
                    // height and margins.
                    this.rowHeights.add(Integer.valueOf(lineHeight));
                    this.rows.add(this.currentRow);
                    this.rowWidths.add(Integer.valueOf(lineWidth));
                    lineHeight = 0;
                    lineHeight += lp.topMargin + tempChildH;
                    lineHeight += lp.bottomMargin;
                    // A new list is made because the old one is now stored in rows.
                    this.currentRow = new ArrayList();
                    lineWidth = 0;
                }

                lineWidth += tempChildW + lp.leftMargin + lp.rightMargin;
                lineHeight = Math.max(lineHeight, tempChildH + lp.topMargin + lp.bottomMargin);
                this.currentRow.add(childView);
            }
        }

        // 处理最后一行
        this.rowHeights.add(Integer.valueOf(lineHeight));
        this.rowWidths.add(Integer.valueOf(lineWidth));
        this.rows.add(this.currentRow);
        // Rows stack from the top padding; top grows by each row's height.
        int left = this.getPaddingLeft();
        int top = this.getPaddingTop();
        int rowCount = this.rows.size();

        // 第二次循环处理子View的位置、布局和对齐。
        for (int row = 0; row < rowCount; ++row) {
            this.currentRow = this.rows.get(row);
            lineHeight = this.rowHeights.get(row).intValue();
            lineWidth = this.rowWidths.get(row).intValue();
            switch (this.alignment) {
                case -1:
                    left = this.getPaddingLeft();
                    break;
                case 0:
                    // Width 300, row width 200 and left padding 10 give a start of (300 - 200) / 2
                    // + 10 = 60.
                    left = (width - lineWidth) / 2 + this.getPaddingLeft();
                    break;
                case 1:
                    // With width 300, row width 200 and padding 10 on each side, left starts at
                    // 80; reversing the row in place puts its first child at the right end.
                    left = width - lineWidth - this.getPaddingLeft() - this.getPaddingRight();
                    Collections.reverse(this.currentRow);
            }

            for (int index = 0; index < this.currentRow.size(); ++index) {
                View childView = this.currentRow.get(index);
                if (childView.getVisibility() != 8) {
                    lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                    int lc = left + lp.leftMargin;
                    int tc = top + lp.topMargin;
                    int rc = lc + childView.getMeasuredWidth();
                    int bc = tc + childView.getMeasuredHeight();
                    childView.layout(lc, tc, rc, bc);
                    // Advances by width plus both margins, the same sum that built lineWidth, so
                    // children sit edge to edge.
                    left += childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }

            top += lineHeight;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = this.getChildCount();
        int rowCount = 0;

        for (int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            // A gone child adds nothing, but if it is the last child the row in progress must
            // still be closed here.
            if (child.getVisibility() == 8) {
                if (index == childCount - 1) {
                    if (this.limitRows) {
                        if (rowCount == this.maxRows) {
                            this.setOverFlow(true);
                            break;
                        }
                        this.setOverFlow(false);
                    }

                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                    ++rowCount;
                }
            } else {
                // 测量子View
                this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                // 换行情况
                if (lineWidth
                        + childWidth
                        > sizeWidth
                        - this.getPaddingLeft()
                        - this.getPaddingRight()) {
                    // The cap is checked before the row is closed: with maxRows 2 and two rows
                    // closed, the next wrap marks overflow and stops, and the row in progress adds
                    // no height.
                    if (this.limitRows) {
                        if (rowCount == this.maxRows) {
                            this.setOverFlow(true);
                            break;
                        }
                        this.setOverFlow(false);
                    }

                    // The finished row feeds width and height, and this child opens the new row.
                    width = Math.max(width, lineWidth);
                    lineWidth = childWidth;
                    height += lineHeight;
                    lineHeight = childHeight;
                    ++rowCount;
                } else {
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }

                // 最后一个子视图
                if (index == childCount - 1) {
                    // The last child closes the final row under the same cap check.
                    if (this.limitRows) {
                        if (rowCount == this.maxRows) {
                            this.setOverFlow(true);
                            break;
                        }
                        this.setOverFlow(false);
                    }

                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                    ++rowCount;
                }
            }
        }

        // 1073741824 is MeasureSpec.EXACTLY; then the parent's size wins, otherwise the content
        // size plus padding is used.
        int measureWidth = modeWidth == 1073741824 ? sizeWidth : width + this.getPaddingLeft() + this.getPaddingRight();
        int measureHeight = modeHeight == 1073741824 ? sizeHeight : height + this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setLimit(boolean limit) {
        // Turning the cap off clears overflowed at once; turning it on leaves the flag for the
        // next measure pass to set.
        if (!limit) {
            this.setOverFlow(false);
        }

        this.limitRows = limit;
    }
}
