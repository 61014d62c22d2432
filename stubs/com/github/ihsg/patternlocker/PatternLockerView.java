// Stand-in for PatternLocker's PatternLockerView (com.github.ihsg:PatternLocker is not served on Maven Central),
// built on the tree's patternlock parts: a square 3x3 grid from CellFactory that records the cells the finger
// passes through and tells the PatternListener the start, each change, the completed pattern (cell indices)
// and a clear; updateStatus shows the drawn pattern as right or wrong until the next touch.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import patternlock.CellBean;
import patternlock.CellFactory;
import patternlock.CellOverlay;
import patternlock.CellRenderer;
import patternlock.CellStyleDecorator;
import patternlock.ConnectionRenderer;
import patternlock.DefaultCellRenderer;
import patternlock.PatternListener;
import patternlock.PatternTheme;

public class PatternLockerView extends View {
    private final CellStyleDecorator style;
    private final CellOverlay normalCellView;
    private final CellRenderer hitCellView;
    private final ConnectionRenderer linkedLineView;
    private final Paint linePaint = PatternTheme.INSTANCE.createPaint();
    private final List<CellBean> hitCells = new ArrayList<>();
    private List<CellBean> cells = new ArrayList<>();
    private PatternListener listener;
    private boolean isError;
    private boolean touching;
    private float endX;
    private float endY;

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = defaultStyle(context);
        normalCellView = normalCells(style);
        hitCellView = new DefaultCellRenderer(style);
        linkedLineView = linkedLine(style);
    }

    static CellStyleDecorator defaultStyle(Context context) {
        PatternTheme theme = PatternTheme.INSTANCE;
        return new CellStyleDecorator(theme.getIndigo(), theme.getWhite(), theme.getBlue(), theme.getRed(),
                theme.toPixels(1f, context.getResources()));
    }

    /** A cell the pattern has not reached: the fill inside a ring of the normal colour. */
    static CellOverlay normalCells(CellStyleDecorator style) {
        Paint paint = PatternTheme.INSTANCE.createPaint();
        return (canvas, cell) -> {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getNormalColor());
            canvas.drawCircle(cell.getX(), cell.getY(), cell.getRadius(), paint);
            paint.setColor(style.getFillColor());
            canvas.drawCircle(cell.getX(), cell.getY(), cell.getRadius() - style.getLineWidth(), paint);
        };
    }

    /** The line through the hit cells in the order they were reached (first list). */
    static ConnectionRenderer linkedLine(CellStyleDecorator style) {
        Paint paint = PatternTheme.INSTANCE.createPaint();
        paint.setStyle(Paint.Style.STROKE);
        return (canvas, hit, all, error) -> {
            paint.setColor(error ? style.getErrorColor() : style.getHitColor());
            paint.setStrokeWidth(style.getLineWidth() * 2);
            for (int i = 1; i < hit.size(); i++) {
                canvas.drawLine(hit.get(i - 1).getX(), hit.get(i - 1).getY(), hit.get(i).getX(), hit.get(i).getY(), paint);
            }
        };
    }

    public void setOnPatternChangedListener(PatternListener listener) {
        this.listener = listener;
    }

    /** Shows the drawn pattern as wrong (true) or right (false). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    public void clearHitState() {
        for (CellBean cell : hitCells) {
            cell.setHit(false);
        }
        hitCells.clear();
        isError = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    static List<Integer> ids(List<CellBean> cells) {
        List<Integer> ids = new ArrayList<>();
        for (CellBean cell : cells) {
            ids.add(cell.getId());
        }
        return ids;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = squareSize(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /** The side of a square view: the smaller of the given sizes, an unspecified one left out. */
    static int squareSize(View view, int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        boolean wFree = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        boolean hFree = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int size = wFree ? h : hFree ? w : Math.min(w, h);
        return Math.max(size, view.getMinimumHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        cells = CellFactory.INSTANCE.createCells(w, h);
        hitCells.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        linkedLineView.draw(canvas, hitCells, cells, isError);
        if (touching && !hitCells.isEmpty()) {
            CellBean last = hitCells.get(hitCells.size() - 1);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(style.getLineWidth() * 2);
            linePaint.setColor(style.getHitColor());
            canvas.drawLine(last.getX(), last.getY(), endX, endY, linePaint);
        }
        for (CellBean cell : cells) {
            if (cell.isHit()) {
                hitCellView.draw(canvas, cell, isError);
            } else {
                normalCellView.draw(canvas, cell);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        endX = event.getX();
        endY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!hitCells.isEmpty()) {
                    clearHitState();
                }
                isError = false;
                touching = true;
                if (listener != null) {
                    listener.onStart(this);
                }
                hitTest();
                break;
            case MotionEvent.ACTION_MOVE:
                hitTest();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hitTest();
                touching = false;
                if (!hitCells.isEmpty() && listener != null) {
                    listener.onComplete(this, ids(hitCells));
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void hitTest() {
        for (CellBean cell : cells) {
            if (!cell.isHit() && cell.contains(endX, endY)) {
                cell.setHit(true);
                hitCells.add(cell);
                if (listener != null) {
                    listener.onChanged(this, ids(hitCells));
                }
            }
        }
    }
}
