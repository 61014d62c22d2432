/*
 * Builds one menu row by inflating a layout into this frame and styling its children from
 * TrbMenuItem XML attributes. The constructor inflates the layout, looks up the children by id
 * into final fields and reads a single TypedArray. It may override the content height, then passes
 * the same array to each apply method in turn and recycles it. The public apply methods can only
 * be called again with a fresh, unrecycled TypedArray. Missing text becomes an empty string, and
 * missing colors and sizes fall back to shared menu color and dimension resources.
 */
package com.telravio.android.trbview.menu;

import com.dalberix.smartcar.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telravio.android.trbview.textview.ClickableTextView;

import drawable.DrawableHelper;

public class TrbMenuItem extends FrameLayout {
    public final LinearLayout    container;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView endTextView;
    public final AppCompatTextView iconTextView;
    public final ClickableTextView clickableView;
    public final AppCompatTextView  divider;

    public TrbMenuItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrbMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TrbMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setBackgroundColor(Color.TRANSPARENT);

        // No parent has assigned layout params yet during construction, so this reads null; the
        // value is only printed.
        ViewGroup.LayoutParams rootParams = getLayoutParams();
        System.out.println("rootParams=" + rootParams);

        // Passing this as the root attaches the inflated children to this frame, which the
        // findViewById lookups below depend on; each cast throws if the layout uses a different
        // view type.
        LayoutInflater.from(context).inflate(R.layout.trb_menu_item, this);

        container = (LinearLayout) findViewById(R.id.trb_menu_item_container);
        titleView = (AppCompatTextView) findViewById(R.id.trb_menu_title);
        subtitleView = (AppCompatTextView) findViewById(R.id.trb_menu_subtitle);
        endTextView = (AppCompatTextView) findViewById(R.id.trb_menu_end_text);
        iconTextView = (AppCompatTextView) findViewById(R.id.trb_menu_icon);
        clickableView = (ClickableTextView) findViewById(R.id.trb_menu_item_clickable);
        divider = (AppCompatTextView) findViewById(R.id.trb_menu_item_divider);

        // Passing defStyleAttr and defStyleRes lets theme and style defaults fill any attribute
        // the XML omits.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TrbMenuItem, defStyleAttr, defStyleRes);
        int menuHeight = ta.getDimensionPixelSize(R.styleable.TrbMenuItem_menuHeight, 0);
        // A value of 0 means the attribute is absent, so the height from the layout file is kept.
        // The cast assumes layContent sits inside a LinearLayout.
        if(menuHeight != 0){
            FrameLayout layContent = (FrameLayout) findViewById(R.id.trb_menu_item_layContent);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layContent.getLayoutParams();
            layoutParams.height = menuHeight;
            layContent.setLayoutParams(layoutParams);
        }

        applyBackground(ta);

        applyTitle(ta);

        applySubtitle(ta);

        applyEndText(ta);

        applyIcon(ta);

        applyClickable(ta);

        applyDivider(ta);

        ta.recycle();
    }

    /**
     * The background is replaced only when a resource is given. The enabled flag defaults to true,
     * and ClickableTextView.setEnabled also sets clickable and focusable to match.
     */
    public final void applyClickable(TypedArray ta) {
        int clickableRes = ta.getResourceId(R.styleable.TrbMenuItem_clickableBackground, 0);
        if (clickableRes != 0) {
            clickableView.setBackgroundResource(clickableRes);
        }

        boolean enable = ta.getBoolean(R.styleable.TrbMenuItem_clickableEnabled, true);
        clickableView.setEnabled(enable);
    }

    public final void applySubtitle(TypedArray ta) {
        String subtitle = ta.getString(R.styleable.TrbMenuItem_subtitle);
        // The two-argument getColor with a null theme resolves the plain resource color and needs
        // API 23 or later.
        int subtitleColor = ta.getColor(R.styleable.TrbMenuItem_subtitleColor, getResources().getColor(R.color.trb_menu_text_color, null));
        int subtitleSize = ta.getDimensionPixelSize(R.styleable.TrbMenuItem_subtitleSize, getResources().getDimensionPixelOffset(R.dimen.trb_menu_title_size));

        subtitleView.setText(subtitle == null ? "" : subtitle);
        subtitleView.setTextColor(subtitleColor);
        // COMPLEX_UNIT_PX is needed because getDimensionPixelSize has already converted to pixels;
        // the one-argument setTextSize would treat the value as sp and scale it a second time.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
    }

    public final void applyIcon(TypedArray ta) {
        int iconRes = ta.getResourceId(R.styleable.TrbMenuItem_iconRes, 0);
        String iconText = ta.getString(R.styleable.TrbMenuItem_iconText);
        int iconColor = ta.getColor(R.styleable.TrbMenuItem_iconColor, getResources().getColor(R.color.trb_menu_text_color, null));
        // With no size given, the icon text reuses the end-text size dimension.
        int iconSize = ta.getDimensionPixelSize(R.styleable.TrbMenuItem_iconSize, getResources().getDimensionPixelOffset(R.dimen.trb_menu_end_text_size));

        if(iconRes != 0){
            // The drawable goes on the right of the icon text view, so an icon image and icon text
            // can show together.
            DrawableHelper.setRight(getContext(), iconRes, iconTextView);
        }

        iconTextView.setText(iconText == null ? "" : iconText);
        iconTextView.setTextColor(iconColor);
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
    }

    public final void applyDivider(TypedArray ta) {
        int color = ta.getColor(R.styleable.TrbMenuItem_dividerColor, Color.DKGRAY);
        divider.setBackgroundColor(color);

        // With no dimension given, the height falls back to a raw 1 pixel, not a density-scaled
        // value.
        int height = ta.getDimensionPixelSize(R.styleable.TrbMenuItem_dividerHeight, 1);
        int leftMargin = ta.getDimensionPixelSize(R.styleable.TrbMenuItem_dividerMarginLeft, 0);
        int rightMargin = ta.getDimensionPixelSize(R.styleable.TrbMenuItem_dividerMarginRight, 0);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.height = height;
        divider.setLayoutParams(layoutParams);

        // 0 (the default) makes the divider visible, 1 makes it invisible and 2 makes it gone; any
        // other value, such as 5, leaves the visibility from the layout file unchanged.
        int dividerVisibility = ta.getInteger(R.styleable.TrbMenuItem_dividerVisibility, 0);
        if(dividerVisibility == 0){
            divider.setVisibility(VISIBLE);
        }else if(dividerVisibility == 1){
            divider.setVisibility(INVISIBLE);
        }else if(dividerVisibility == 2){
            divider.setVisibility(GONE);
        }
    }

    public final void applyBackground(TypedArray ta) {
        int bgColor = ta.getColor(R.styleable.TrbMenuItem_backgroundColor, Color.TRANSPARENT);
        // The same color is applied to both the inner container and this frame; the default is
        // transparent.
        container.setBackgroundColor(bgColor);
        setBackgroundColor(bgColor);
    }

    public final void applyTitle(TypedArray ta) {
        int titleIconRes = ta.getResourceId(R.styleable.TrbMenuItem_titleIcon, 0);
        String titleText = ta.getString(R.styleable.TrbMenuItem_title);
        int titleColor = ta.getColor(R.styleable.TrbMenuItem_titleColor, getResources().getColor(R.color.trb_menu_text_color, null));
        int titleSize = ta.getDimensionPixelSize(R.styleable.TrbMenuItem_titleSize, getResources().getDimensionPixelOffset(R.dimen.trb_menu_title_size));

        if (titleIconRes != 0) {
            DrawableHelper.setLeft(getContext(), titleIconRes, titleView);
        }

        titleView.setText(titleText == null ? "" : titleText);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
    }

    public final void applyEndText(TypedArray ta) {
        String endText = ta.getString(R.styleable.TrbMenuItem_endText);
        int endTextColor = ta.getColor(R.styleable.TrbMenuItem_endTextColor, getResources().getColor(R.color.trb_menu_text_color, null));
        int endTextSize = ta.getDimensionPixelSize(R.styleable.TrbMenuItem_endTextSize, getResources().getDimensionPixelOffset(R.dimen.trb_menu_end_text_size));
        // 0 (the default) aligns the text to the end, and any other value aligns it to the start.
        // Both are vertically centered.
        int endTextLeftOrRight = ta.getInteger(R.styleable.TrbMenuItem_endTextGravity, 0);

        endTextView.setText(endText == null ? "" : endText);
        endTextView.setTextColor(endTextColor);
        endTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, endTextSize);

        if (endTextLeftOrRight == 0) {
            endTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            endTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }
}
