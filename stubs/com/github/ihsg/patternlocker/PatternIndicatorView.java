// Stand-in for PatternLocker's PatternIndicatorView (com.github.ihsg:PatternLocker is not served on Maven
// Central), built on the tree's patternlock parts: a small 3x3 grid that shows the cells of the last pattern,
// in the error colour when it was wrong.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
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

public class PatternIndicatorView extends View {
    private final CellOverlay normalCellView;
    private final CellRenderer hitCellView;
    private final ConnectionRenderer linkedLineView;
    private List<CellBean> cells = new ArrayList<>();
    private List<Integer> hitIndexList = new ArrayList<>();
    private boolean isError;

    public PatternIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CellStyleDecorator style = PatternLockerView.defaultStyle(context);
        normalCellView = PatternLockerView.normalCells(style);
        hitCellView = new DefaultCellRenderer(style);
        linkedLineView = PatternLockerView.linkedLine(style);
    }

    public void updateState(List<Integer> hitIndexList, boolean isError) {
        this.hitIndexList = hitIndexList == null ? new ArrayList<>() : new ArrayList<>(hitIndexList);
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = PatternLockerView.squareSize(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        cells = CellFactory.INSTANCE.createCells(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<CellBean> hit = new ArrayList<>();
        for (Integer id : hitIndexList) {
            if (id != null && id >= 0 && id < cells.size()) {
                hit.add(cells.get(id));
            }
        }
        linkedLineView.draw(canvas, hit, cells, isError);
        for (CellBean cell : cells) {
            if (hit.contains(cell)) {
                hitCellView.draw(canvas, cell, isError);
            } else {
                normalCellView.draw(canvas, cell);
            }
        }
    }
}
