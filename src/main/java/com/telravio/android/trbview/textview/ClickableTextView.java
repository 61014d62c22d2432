/*
 * Text view whose setEnabled also sets the clickable and focusable flags to the same value, so
 * disabling it stops clicks and focus. The constructor calls setEnabled(true), so it starts out
 * interactive.
 */
package com.telravio.android.trbview.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ClickableTextView extends AppCompatTextView {
    public ClickableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setEnabled(true);
    }

    /**
     * Because this override runs for every setEnabled call, including those from
     * TrbMenuItem.applyClickable, a separate setClickable call is overwritten the next time
     * enabled changes.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        setClickable(enabled);
        setFocusable(enabled);
    }
}
