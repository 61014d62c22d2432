/*
 * Item decoration that reserves one pixel below each item and draws a drawable divider above every
 * visible child, spanning the list's width inside its padding.
 */
package app.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.ContextHelper;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    public DividerDecoration(Context context, int res) {
        this.divider = ContextHelper.getDrawable(context, res);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // One pixel is reserved whatever the drawable's height.
        rect.bottom = 1;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        Rect rect = new Rect();
        rect.left = parent.getPaddingLeft();
        rect.right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();

        for (int i = 0; i < count; ++i) {
            View view = parent.getChildAt(i);
            // The divider ends at the child's top edge
            rect.top = (rect.bottom = view.getTop()) - this.divider.getIntrinsicHeight();
            this.divider.setBounds(rect);
            this.divider.draw(canvas);
        }
    }
}
