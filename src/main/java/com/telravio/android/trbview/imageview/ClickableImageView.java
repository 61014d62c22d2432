/*
 * Image view that always makes itself enabled, clickable and focusable in its constructor,
 * whatever the XML sets, so it accepts taps and key focus. The two-argument constructor passes a
 * zero default style attribute.
 */
package com.telravio.android.trbview.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ClickableImageView extends AppCompatImageView {
    public ClickableImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setEnabled(true);
        setClickable(true);
        setFocusable(true);
    }
}
