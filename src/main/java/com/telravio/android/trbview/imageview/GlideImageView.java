/*
 * Image view that adds no behaviour of its own. Both constructors only pass through to the
 * platform image view, and the two-argument form supplies a zero default style attribute.
 */
package com.telravio.android.trbview.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class GlideImageView extends AppCompatImageView {
    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
