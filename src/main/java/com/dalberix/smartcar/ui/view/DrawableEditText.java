/*
 * Password field that switches between masked and plain text when a touch is released over its
 * right compound drawable, swapping that icon each time, and that shows a pressed background on
 * touch-down. passwordVisible tracks the current mode and starts false; the initial masking is not
 * set here.
 */
package com.dalberix.smartcar.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalberix.smartcar.R;

public class DrawableEditText extends AppCompatEditText {
    public boolean passwordVisible = false;

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalBackground() {
        setBackground(getContext().getDrawable(R.drawable.login_edit_normal_bg));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right drawable (order left, top, right, bottom);
        // when none is set, the toggle is skipped.
        Drawable rightDrawable = drawables[2];

        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit test uses x measured from the view's left edge. Example: width 600, end
            // padding 20 and an icon 48 wide, so a release at x 532 or more counts as a tap on the
            // icon.
            if (event.getX() >= (getWidth() - getPaddingEnd() - rightDrawable.getIntrinsicWidth())) {
                // The other three drawables are passed back unchanged so that only the right icon
                // changes.
                if (passwordVisible) {
                    // 当前密码可见，点击后隐藏密码
                    setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                            drawables[1], getResources().getDrawable(R.mipmap.img_pwd_open), drawables[3]);
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // 当前密码不可见，点击后显示密码
                    setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                            drawables[1], getResources().getDrawable(R.mipmap.img_pwd_close), drawables[3]);
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // 切换密码可见性状态
                passwordVisible = !passwordVisible;
            }
        }

        // The pressed background is applied on every touch-down, whether or not the touch lands on
        // the icon.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 在触摸按下时修改背景
            setBackground(getContext().getDrawable(R.drawable.login_edit_ck_bg));
        }
        return super.onTouchEvent(event);
    }

    // 声明接口
    public interface OnDrawableRightListener {
    }


    public void setOnDrawableRightListener(OnDrawableRightListener listener) {

    }
}
