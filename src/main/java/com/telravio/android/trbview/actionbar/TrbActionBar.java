/*
 * Builds a three-slot bar. The constructor inflates a layout into this frame and looks up the
 * left, center and right text views. It then reads the TrbActionBar styled attributes once and
 * hands the same TypedArray to the background and per-button setup methods before recycling it.
 * Each setup method applies only the attributes that are set and otherwise keeps the inflated
 * view's own values. The left and right buttons can also carry a side icon, and only the left one
 * can be wired to the hosting activity's back action.
 */
package com.telravio.android.trbview.actionbar;

import com.dalberix.smartcar.R;

import drawable.DrawableHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravio.android.trbview.textview.ClickableTextView;

public class TrbActionBar extends FrameLayout {

    /**
     * The three button views come from the inflated layout and are assigned once in the
     * constructor, so they are usable as soon as construction returns.
     */
    @NonNull
    public final ClickableTextView leftButton;
    @NonNull
    public final ClickableTextView centerButton;
    @NonNull
    public final ClickableTextView rightButton;

    public TrbActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrbActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TrbActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflating with this as root attaches the layout's children directly to the bar, and the
        // findViewById lookups below depend on this having run first.
        LayoutInflater.from(context).inflate(R.layout.trb_view_actionbar, this);

        leftButton = findViewById(R.id.left_button);
        centerButton = findViewById(R.id.center_button);
        rightButton = findViewById(R.id.right_button);

        // All the setup calls share this one array and must run before recycle, since a recycled
        // TypedArray may not be read again.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TrbActionBar, defStyleAttr, defStyleRes);

        initBackground(context, ta);
        initLeftButton(context, ta);
        initCenterButton(context, ta);
        initRightButton(context, ta);

        ta.recycle();
    }

    /**
     * Casts the context to Activity; the left button registers this handler only after an
     * instanceof check, so the cast holds on that path.
     */
    public static void onBackClicked(@NonNull Context context, @NonNull View v) {
        ((Activity)context).onBackPressed();
    }

    public final void initLeftButton(@NonNull Context context, @NonNull TypedArray ta) {
        // A resource ID of 0 means the attribute is absent, so the layout's own background stays.
        @DrawableRes int bgResID = ta.getResourceId(R.styleable.TrbActionBar_left_button_background, 0);
        if(bgResID != 0) {
            leftButton.setBackgroundResource(bgResID);
        }

        @DrawableRes int iconResID = ta.getResourceId(R.styleable.TrbActionBar_left_button_icon, 0);
        Log.d("initLeftBtn", "initLeftBtn: iconResID=" + iconResID);
        if(iconResID != 0) {
            DrawableHelper.setLeft(context, iconResID, leftButton);
        }

        String buttonText = ta.getString(R.styleable.TrbActionBar_left_button_text);
        leftButton.setText(buttonText == null ? "" : buttonText);

        int buttonTextColor = ta.getColor(R.styleable.TrbActionBar_left_button_text_color, leftButton.getCurrentTextColor());
        leftButton.setTextColor(buttonTextColor);

        // The pixel size comes back as an int and is widened to float. The default of 0 leaves the
        // layout's text size, while a value such as 48 is applied as exactly 48 pixels rather than
        // being scaled as sp.
        @Dimension float buttonTextSize = ta.getDimensionPixelSize(R.styleable.TrbActionBar_left_button_text_size, 0);
        if(buttonTextSize > 0) {
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }

        // Codes 0, 1 and 2 map to visible, invisible and gone; any other value leaves the current
        // visibility untouched.
        int visibility = ta.getInteger(R.styleable.TrbActionBar_left_button_visibility, 0);
        if(visibility == 0) {
            leftButton.setVisibility(View.VISIBLE);
        }
        else if(visibility == 1) {
            leftButton.setVisibility(View.INVISIBLE);
        }
        else if(visibility == 2) {
            leftButton.setVisibility(View.GONE);
        }

        boolean useFinishAsBackAction = ta.getBoolean(R.styleable.TrbActionBar_left_button_back_button, false);
        // The back action is wired only when the attribute is true and the context is an Activity;
        // otherwise no click listener is set here.
        if(useFinishAsBackAction && context instanceof Activity) {
            leftButton.setOnClickListener(v -> onBackClicked(context, v));
        }
    }

    /**
     * Follows the same steps as the left button setup, but places the icon on the right side and
     * offers no back action.
     */
    public final void initRightButton(@NonNull Context context, @NonNull TypedArray ta) {
        @DrawableRes int bgResID = ta.getResourceId(R.styleable.TrbActionBar_right_button_background, 0);
        if(bgResID != 0) {
            rightButton.setBackgroundResource(bgResID);
        }

        @DrawableRes int iconResID = ta.getResourceId(R.styleable.TrbActionBar_right_button_icon, 0);
        Log.d("initRightBtn", "initRightBtn: iconResID=" + iconResID);
        if(iconResID != 0) {
            DrawableHelper.setRight(context, iconResID, rightButton);
        }

        String buttonText = ta.getString(R.styleable.TrbActionBar_right_button_text);
        rightButton.setText(buttonText == null ? "" : buttonText);

        int buttonTextColor = ta.getColor(R.styleable.TrbActionBar_right_button_text_color, rightButton.getCurrentTextColor());
        rightButton.setTextColor(buttonTextColor);

        @Dimension float buttonTextSize = ta.getDimensionPixelSize(R.styleable.TrbActionBar_right_button_text_size, 0);
        if(buttonTextSize > 0) {
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }

        int visibility = ta.getInteger(R.styleable.TrbActionBar_right_button_visibility, 0);
        if(visibility == 0) {
            rightButton.setVisibility(View.VISIBLE);
        }
        else if(visibility == 1) {
            rightButton.setVisibility(View.INVISIBLE);
        }
        else if(visibility == 2) {
            rightButton.setVisibility(View.GONE);
        }
    }

    public final void initBackground(@NonNull Context context, @NonNull TypedArray ta) {
        // Unlike the buttons, the bar always gets a background: when the attribute is missing it
        // uses b_actionbar_background.
        @DrawableRes
        int bgResID = ta.getResourceId(R.styleable.TrbActionBar_background, R.color.b_actionbar_background);
        setBackgroundResource(bgResID);
    }

    /**
     * Follows the same steps as the side buttons, but with no icon and no click wiring.
     */
    public final void initCenterButton(@NonNull Context context, @NonNull TypedArray ta) {
        @DrawableRes int bgResID = ta.getResourceId(R.styleable.TrbActionBar_center_button_background, 0);
        if(bgResID != 0) {
            centerButton.setBackgroundResource(bgResID);
        }

        String buttonText = ta.getString(R.styleable.TrbActionBar_center_button_text);
        centerButton.setText(buttonText == null ? "" : buttonText);

        // Falling back to the current text color means an unset attribute re-applies the layout's
        // color instead of changing it.
        int buttonTextColor = ta.getColor(R.styleable.TrbActionBar_center_button_text_color, centerButton.getCurrentTextColor());
        centerButton.setTextColor(buttonTextColor);

        @Dimension float buttonTextSize = ta.getDimensionPixelSize(R.styleable.TrbActionBar_center_button_text_size, 0);
        if(buttonTextSize > 0) {
            centerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }

        int visibility = ta.getInteger(R.styleable.TrbActionBar_center_button_visibility, 0);
        if(visibility == 0) {
            centerButton.setVisibility(View.VISIBLE);
        }
        else if(visibility == 1) {
            centerButton.setVisibility(View.INVISIBLE);
        }
        else if(visibility == 2) {
            centerButton.setVisibility(View.GONE);
        }
    }
}
