/*
 * Vertical index bar that draws the entries of letters stacked evenly from top to bottom and
 * reports which entry a finger is over. onDraw splits the height into equal rows, centres each
 * entry horizontally inside the padding and vertically in its row, and draws the selected entry
 * larger and red while a touch is active. onTouchEvent maps the touch y to a row index, stores
 * selectedLetter and isTouched, tells the OnSideBarTouchListener and redraws.
 */
package com.dalberix.smartcar.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.strings.StringDecoder;

import display.DisplayUtils;

import listener.OnSideBarTouchListener;

/**
 *    desc   : 右边字母选择条
 */

public class LetterSideBarView extends View {
    /**
     * Entries come from StringDecoder; their count sets the number of rows for both drawing and
     * touch mapping, and each must be non-null because onDraw measures and compares it.
     */
    public String[] letters = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public Paint paint;
    /**
     * Null until the first touch; it is kept after release so the up event can report the last
     * entry.
     */
    public String selectedLetter;
    public OnSideBarTouchListener listener;
    public boolean isTouched;//是否点击

    public Context mContext;

    public LetterSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        // This is only a starting size; onDraw sets size and colour again for every entry.
        paint.setTextSize(DisplayUtils.toPx(getContext(), 14));
        paint.setColor(0xFF000000);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows share the full height, padding included.
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            String letter = letters[i];
            Rect textBounds = new Rect();
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            float textWidth = textBounds.width();
            // Example: width 40, padding 4 on each side and text 10 wide give x = (40 - 4 - 4 -
            // 10) / 2 + 4 = 15.
            float x = (getWidth() - getPaddingLeft() - getPaddingRight() - textWidth) / 2 + getPaddingLeft();
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Baseline centring: half the row height plus half the font height minus the descent
            // below the baseline. Example: row 20, top -11, bottom 3 give 10 + 7 - 3 = 14 inside
            // the row, then i rows are added.
            float y = (itemHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom) + i * itemHeight;
            // Size and colour are set before each draw because the shared paint keeps whatever the
            // previous entry left on it.
            if (letters[i].equals(selectedLetter) && isTouched) {
                paint.setTextSize(DisplayUtils.toPx(mContext, 18));
                paint.setColor(Color.RED);
                canvas.drawText(letter, x, y, paint);
            } else {
                paint.setTextSize(DisplayUtils.toPx(mContext, 14));
                paint.setColor(Color.BLACK);
                canvas.drawText(letter, x, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) event.getY();
                // Row height here subtracts the vertical padding and uses integer division.
                // Example: height 520, no padding and 26 entries give rows of 20, so y 130 maps to
                // index 6.
                int selectedIndex = index / ((getHeight() - getPaddingTop() - getPaddingBottom()) / letters.length);
                // Clamping keeps a touch dragged above or below the bar on the first or last
                // entry.
                selectedIndex = selectedIndex < 0 ? 0 : selectedIndex;
                selectedIndex = selectedIndex > letters.length - 1 ? letters.length - 1 : selectedIndex;
                selectedLetter = letters[selectedIndex];
                isTouched = true;
                if (listener != null) {
                    listener.onSideBarTouch(selectedLetter, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouched = false;
                if (listener != null) {
                    listener.onSideBarTouch(selectedLetter, false);
                }
                break;
        }
        // Other actions change no state but still trigger a redraw; returning true keeps the move
        // and up events of this gesture coming to this view.
        invalidate();
        return true;
    }

    public void setOnSideBarTouchListener(OnSideBarTouchListener listener) {
        this.listener = listener;
    }
}
