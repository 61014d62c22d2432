/*
 * Draws a horizontal pill-shaped slider whose thumb position is a fraction from 0 to 1, mapped to
 * an integer value between minValue and maxValue. onDraw paints the track and its evenly spaced
 * labels in the base colours. It then clips to a rounded rectangle that ends at the thumb's right
 * edge and repaints the fill and labels in the active colours, so labels change colour where the
 * fill covers them. Touch input moves the fraction: a press jumps the thumb without notifying, and
 * moves notify with fromUser false only after the finger passes the touch slop. Release, and
 * cancel after a drag, notify with fromUser true; setProgress converts a value back into a
 * fraction.
 */
package com.dalberix.smartcar.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.strings.StringDecoder;

public class AirTempSeekBar extends View {
    /**
     * These initial colours are replaced by resource colours in init, which the constructor always
     * calls.
     */
    public int trackColor = Color.parseColor(StringDecoder.decode("", ""));    // 圆角矩形背景颜色
    public int progressColor = Color.parseColor(StringDecoder.decode("", ""));  // 选中部分的圆角矩形颜色
    public int tickTextColor = Color.parseColor(StringDecoder.decode("", ""));  // 所有刻度文字颜色
    public int activeTickTextColor = Color.parseColor(StringDecoder.decode("", ""));  // 选中部分刻度文字颜色

    /**
     * Position of the thumb's centre along the usable track width; updateProgressFromX keeps it
     * within 0 to 1.
     */
    public float fraction = 0f;
    public int maxValue = 100;
    public int minValue = 0;

    /**
     * Compared with later move X positions to decide when a press becomes a drag.
     */
    public float touchDownX;
    public Paint textPaint;
    public Path clipPath;
    public Bitmap thumbBitmap; // thumb resource
    public OnProgressChangeListener progressListener;

    /**
     * The number of labels sets the tick spacing in drawTicks; with eight, there are seven equal
     * gaps.
     */
    public String[] labels = {StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public int touchSlop;
    public boolean dragging = false;

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    public AirTempSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is in pixels for this display, matching the units of MotionEvent.getX.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init(context);
    }

    public final void init(Context context) {
        trackColor = context.getColor(2131034258);
        progressColor = context.getColor(2131034261);
        tickTextColor = context.getColor(2131034260);
        activeTickTextColor = context.getColor(2131034259);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        clipPath = new Path();

        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), 2131558489);
    }

    /** 根据触摸位置更新进度比例 */
    public final void updateProgressFromX(float x, float radius, float effectiveWidth) {
        // With w=300 and h=60, radius is 30 and effectiveWidth is 240, so x=150 gives (150-30)/240
        // = 0.5; x=10 gives a negative value clamped to 0.
        fraction = Math.max(0f, Math.min((x - radius) / effectiveWidth, 1f));
        invalidate();
    }

    public int getRealProgress() {
        // With the default range 0 to 100, a fraction of 0.333 gives round(33.3)+0 = 33.
        return Math.round(fraction * (maxValue - minValue)) + minValue;
    }

    public final void drawTicks(Canvas canvas, float w, float h, int color) {
        textPaint.setColor(color);
        textPaint.setTextSize(h * 0.35f);

        // The first label sits at h/2 and the last at w-h/2, which are the thumb centres for
        // fractions 0 and 1; with w=300, h=60 and eight labels the spacing is 240/7, about 34.3.
        float margin = h / 2f;
        float tickSpacing = (w - h) / (labels.length - 1);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent puts the text's visual
        // centre on the bar's middle line.
        float textY = margin - (fm.ascent + fm.descent) / 2f;

        for (int i = 0; i < labels.length; i++) {
            float x = margin + i * tickSpacing;
            canvas.drawText(labels[i], x, textY, textPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        float effectiveWidth = w - h;
        // The thumb centre runs from radius to w-radius, so the round thumb stays inside the track
        // at both ends.
        float thumbCenterX = radius + fraction * effectiveWidth;

        // One Paint is shared by the text and the shapes, so its colour is set before each draw.
        textPaint.setColor(trackColor);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, textPaint);

        drawTicks(canvas, w, h, tickTextColor);

        // The fill runs to the thumb's right edge, so the fill sits under the whole thumb.
        RectF progressRect = new RectF(0, 0, thumbCenterX + radius, h);
        clipPath.reset();
        clipPath.addRoundRect(progressRect, radius, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the active fill and labels; the thumb is drawn
        // afterwards, unclipped.
        canvas.save();
        canvas.clipPath(clipPath);

        textPaint.setColor(progressColor);
        canvas.drawRoundRect(progressRect, radius, radius, textPaint);

        drawTicks(canvas, w, h, activeTickTextColor);
        canvas.restore();

        if (thumbBitmap != null) {
            // The thumb bitmap is scaled into an h-by-h square centred on thumbCenterX.
            RectF thumbRect = new RectF(thumbCenterX - radius, 0, thumbCenterX + radius, h);
            canvas.drawBitmap(thumbBitmap, null, thumbRect, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same geometry as onDraw is recomputed, so a touch X maps to the thumb centre that
        // would be drawn there.
        float h = getHeight();
        float w = getWidth();
        float radius = h / 2f;
        float effectiveWidth = w - h;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                dragging = false;
                // Stops a scrolling parent from intercepting the rest of this gesture.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // A press moves the thumb at once, but no listener is called until a drag or
                // release.
                updateProgressFromX(event.getX(), radius, effectiveWidth);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - touchDownX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    updateProgressFromX(event.getX(), radius, effectiveWidth);
                    if (progressListener != null) {
                        // During a drag, changes are reported with fromUser false.
                        progressListener.onProgressChanged(getRealProgress(), false);
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                // Release takes the final X even for a tap with no drag and reports with fromUser
                // true.
                updateProgressFromX(event.getX(), radius, effectiveWidth);
                if (progressListener != null) {
                    progressListener.onProgressChanged(getRealProgress(), true);
                }
                dragging = false;
                return true;

            case MotionEvent.ACTION_CANCEL:
                // Cancel does not move the thumb and reports the current value only if a drag had
                // started.
                if (dragging && progressListener != null) {
                    progressListener.onProgressChanged(getRealProgress(), true);
                }
                dragging = false;
                break;
        }

        return true;
    }

    /**
     * Changing the bounds leaves fraction as it is, so the value reported for the same thumb
     * position changes.
     */
    public void setMax(int max) {
        this.maxValue = max;
        invalidate();
    }

    public void setMin(int min) {
        this.minValue = min;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public void setProgress(int progress) {
        int clamped = Math.min(Math.max(progress, minValue), maxValue);
        // With range 0 to 100, setProgress(150) clamps to 100 and gives fraction 1;
        // setProgress(25) gives 0.25. No listener is called.
        this.fraction = (float) (clamped - minValue) / (maxValue - minValue);
        invalidate();
    }
}
