/*
 * Displays an image that switches between a checked and an unchecked look each time it is clicked.
 * The constructor reads the starting flag and four resource ids from the CheckableImageView XML
 * attributes, then applies them once through updateAppearance. performClick flips the flag, runs
 * the normal click handling, and then posts refreshAppearance so the matching resources are set. A
 * resource id of 0 means the attribute was not given.
 */
package com.telravio.android.trbview.imageview;

import com.dalberix.smartcar.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * This widget displays an image either as checked or as unchecked image.
 */
public class CheckableImageView extends ClickableImageView {

    /**
     * The current checked state
     */
    public boolean checked;

    /**
     * The image resource for unchecked state
     */
    public int uncheckedImageRes;
    /**
     * The image resource for checked state.
     */
    public int checkedImageRes;

    /**
     * The background resource for unchecked state
     */
    public int uncheckedBackgroundRes;
    /**
     * The background resource for checked state.
     */
    public int checkedBackgroundRes;

    public CheckableImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckableImageView, defStyleAttr, 0);
        checked = ta.getBoolean(R.styleable.CheckableImageView_checked, false);
        uncheckedImageRes = ta.getResourceId(R.styleable.CheckableImageView_uncheckedImage, 0);
        checkedImageRes = ta.getResourceId(R.styleable.CheckableImageView_checkedImage, 0);
        uncheckedBackgroundRes = ta.getResourceId(R.styleable.CheckableImageView_uncheckedBackground, 0);
        checkedBackgroundRes = ta.getResourceId(R.styleable.CheckableImageView_checkedBackground, 0);

        // Runs after every field above is read, so the first drawing already matches the XML
        // checked state; any id left at 0 keeps what the superclass constructor set.
        updateAppearance(false);
        ta.recycle();
    }

    /**
     * Each resource is set only when its id is nonzero. For example, with checked true,
     * checkedBackgroundRes set and checkedImageRes 0, only the background changes and the previous
     * image stays.
     */
    public final void updateAppearance(boolean afterPerformClick) {
        if (checked) {
            if (checkedBackgroundRes != 0) {
                setBackgroundResource(checkedBackgroundRes);
            }

            if (checkedImageRes != 0) {
                setImageResource(checkedImageRes);
            }
        } else {
            if (uncheckedBackgroundRes != 0) {
                setBackgroundResource(uncheckedBackgroundRes);
            }

            if (uncheckedImageRes != 0) {
                setImageResource(uncheckedImageRes);
            }
        }
    }

    public final void refreshAppearance() {
        updateAppearance(true);
    }


    @Override
    public boolean performClick() {
        // Flipped before super.performClick so that a click listener run by the superclass already
        // sees the new state.
        checked = !checked;

        boolean b = super.performClick();
        // Posting defers the image and background swap to a later message on the view's queue,
        // after the click handling returns.
        post(() -> refreshAppearance());
        return b;
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        //TODO
    }

    public interface OnCheckedChangeListener {
    }
}
