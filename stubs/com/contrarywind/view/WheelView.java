// Stand-in for the contrarywind WheelView (com.contrarywind:wheelview is not served on Maven Central):
// a plain vertical wheel that draws its items, keeps the current item and moves it when dragged.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public enum DividerType { FILL, WRAP }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> items = new ArrayList<>();
    private int currentItem;
    private boolean cyclic;
    private int visibleCount = 7;
    private float lineSpacing = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private boolean alphaGradient;
    private OnItemSelectedListener listener;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
        setCurrentItem(currentItem);
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getCurrentItemValue() {
        return items.isEmpty() ? null : items.get(currentItem);
    }

    public void setCurrentItem(int index) {
        int n = items.size();
        currentItem = n == 0 ? 0 : cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setItemsVisibleCount(int count) {
        // An odd count keeps one row in the centre.
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacing = multiplier;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() * (1 + lineSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = -visibleCount / 2; i <= visibleCount / 2; i++) {
            int index = currentItem + i;
            if (cyclic && n > 0) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            int color = i == 0 ? textColorCenter : textColorOut;
            if (alphaGradient && i != 0) {
                color = (color & 0x00FFFFFF) | ((int) (Color.alpha(color) * (1f - Math.abs(i) * 2f / (visibleCount + 1))) << 24);
            }
            paint.setColor(color);
            float baseline = centerY + i * h - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(items.get(index)), x, baseline, paint);
        }
        paint.setColor(dividerColor);
        float half = dividerType == DividerType.FILL ? x : Math.min(x, paint.getTextSize() * 2);
        canvas.drawLine(x - half, centerY - h / 2, x + half, centerY - h / 2, paint);
        canvas.drawLine(x - half, centerY + h / 2, x + half, centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            int steps = (int) ((lastY - event.getY()) / itemHeight());
            if (steps != 0) {
                lastY -= steps * itemHeight();
                int before = currentItem;
                setCurrentItem(currentItem + steps);
                if (listener != null && before != currentItem) {
                    listener.onItemSelected(currentItem);
                }
            }
        }
        return true;
    }
}
