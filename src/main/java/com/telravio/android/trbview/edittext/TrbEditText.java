/*
 * Wraps an edit field with a clear button, an extra label and a checkable icon, all inflated from
 * one layout. The constructor hides the label and icon and wires the clear button and a text
 * watcher. It then applies the text, hint, cursor and clearable attributes, in that order, from
 * one TypedArray. The shared clearable flag and the current text length decide, through
 * setDeleteAllViewVisibility, whether the clear button is shown, and the watcher calls it after
 * every edit.
 */
package com.telravio.android.trbview.edittext;

import com.dalberix.smartcar.R;

import com.google.android.material.internal.TextWatcherAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.telravio.android.trbview.imageview.CheckableImageView;
import com.telravio.android.trbview.imageview.ClickableImageView;

import java.util.Objects;

public class TrbEditText extends FrameLayout {

    /**
     * Holds the runtime class's simple name, so a subclass instance reports its own name, for
     * example TrbMobileEdit.
     */
    public final String className = getClass().getSimpleName();

    @NonNull
    public final LinearLayout inputContainer;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final ClickableImageView clearButton;
    @NonNull
    public final AppCompatTextView extraText;
    @NonNull
    public final CheckableImageView checkableIcon;
    /**
     * Starts true, so the watcher can show the clear button for text that is set before
     * initClearable reads the attribute.
     */
    public boolean clearable = true;

    public TrbEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrbEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TrbEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(R.layout.trb_view_edittext, this);

        inputContainer = findViewById(R.id.input_container);
        editText = findViewById(R.id.edit_text);
        clearButton = findViewById(R.id.input_clear_button);
        extraText = findViewById(R.id.extra_text);
        checkableIcon = findViewById(R.id.checkable_icon);

        extraText.setVisibility(View.GONE);
        checkableIcon.setVisibility(View.GONE);

        // Runs before the attributes are read, so the clear button starts hidden and inactive.
        setDeleteAllViewVisibility(false);

        clearButton.setOnClickListener(v -> onClearClicked(v));
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(@NonNull Editable editable) {
                // Non-empty text shows the button if clearable, and an empty field hides it, so
                // the button tracks every edit, including programmatic setText calls.
                setDeleteAllViewVisibility(editable.length() > 0);
            }
        });

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TrbEditText, defStyleAttr, defStyleRes);
        initText(ta);
        initHint(ta);
        initCursor(ta);
        initClearable(ta);
        ta.recycle();
    }

    /**
     * Runs last, so a preset text that made the button visible through the watcher during initText
     * is hidden again here; the button next appears when the text changes.
     */
    public final void initClearable(@NonNull TypedArray ta) {
        clearable = ta.getBoolean(R.styleable.TrbEditText_clearable, true);
        setDeleteAllViewVisibility(false);
    }

    public final void onClearClicked(View v) {
        // Clearing fires the watcher with length 0, which already hides the button; requireNonNull
        // throws if the field returns null text.
        Objects.requireNonNull(editText.getText()).clear();
        clearButton.setVisibility(View.GONE);
    }

    public final void initText(@NonNull TypedArray ta) {
        CharSequence text = ta.getString(R.styleable.TrbEditText_text);
        editText.setText(text == null ? "" : text);

        @ColorInt int textColor = ta.getColor(R.styleable.TrbEditText_text_color, Color.BLACK);
        editText.setTextColor(textColor);

        @Dimension float textSize = ta.getDimensionPixelSize(R.styleable.TrbEditText_text_size, 0);
        if(textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        boolean singleLine = ta.getBoolean(R.styleable.TrbEditText_single_line, false);
        if(singleLine) {
            // Single line forces one line and plain text input; a subclass that sets its input
            // type after super, as TrbMobileEdit does, replaces this.
            editText.setLines(1);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // A value of -1 means no limit. Any value of 0 or more installs a length filter that
        // replaces existing filters, so a max of 0 blocks all input.
        int maxLength = ta.getInteger(R.styleable.TrbEditText_max_length, -1);
        if(maxLength > -1) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
    }

    public final void initCursor(@NonNull TypedArray ta) {
        @DrawableRes int cursorResID = ta.getResourceId(R.styleable.TrbEditText_cursor_drawable, 0);
        // The cursor drawable is applied only on API 29 and above; on older versions the attribute
        // has no effect.
        if(cursorResID != 0 && VERSION.SDK_INT >= VERSION_CODES.Q) {
            editText.setTextCursorDrawable(cursorResID);
        }
    }

    public final void initHint(@NonNull TypedArray ta) {
        CharSequence hint = ta.getString(R.styleable.TrbEditText_hint);
        editText.setHint(hint == null ? "" : hint);

        @ColorInt
        int hintColor = ta.getColor(R.styleable.TrbEditText_hint_color, getResources().getColor(R.color.hint, null));
        editText.setHintTextColor(hintColor);
    }

    public void setDeleteAllViewVisibility(boolean visible) {
        // Hiding the button also disables clicks and focus, so a gone button can't be triggered;
        // clearable false keeps it hidden whatever the text.
        if(!clearable || !visible) {
            clearButton.setVisibility(View.GONE);
            clearButton.setEnabled(false);
            clearButton.setClickable(false);
            clearButton.setFocusable(false);
        }
        else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) clearButton.getLayoutParams();
            // With more than one line the button sits at the bottom, otherwise it is centered; the
            // cast requires the button's parent to be a LinearLayout.
            layoutParams.gravity = editText.getLineCount() > 1 ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
            clearButton.setLayoutParams(layoutParams);

            clearButton.setVisibility(View.VISIBLE);
            clearButton.setEnabled(true);
            clearButton.setClickable(true);
            clearButton.setFocusable(true);
        }
    }
}
