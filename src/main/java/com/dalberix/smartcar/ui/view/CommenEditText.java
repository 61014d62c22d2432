/*
 * Edit text whose background shows its state: normal, error, or pressed on touch-down, which also
 * notifies an optional listener. Touch handling then carries on in the platform EditText.
 */
package com.dalberix.smartcar.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalberix.smartcar.R;

public class CommenEditText extends AppCompatEditText {
    public CommenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalBackground() {
        setBackground(getContext().getDrawable(R.drawable.login_edit_normal_bg));
    }

    public void showError() {
        setBackground(getContext().getDrawable(R.drawable.login_edit_error_bg));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN swaps in login_edit_ck_bg, and that background stays until
        // setNormalBackground or showError is called.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 在触摸按下时修改背景
            setBackground(getContext().getDrawable(R.drawable.login_edit_ck_bg));
            // 这里我们调用了回调接口
            if (touchListener != null) {
                touchListener.onTouchDown();
            }
        }
        // Passing every event on keeps focus, cursor placement and text selection working as
        // usual.
        return super.onTouchEvent(event);
    }

    // 声明接口
    public interface OnDrawableRightListener {
        void onTouchDown();
    }

    // 定义一个变量来保存回调接口的实例
    public OnDrawableRightListener touchListener;

    // 提供一个方法来设置回调接口
    public void setOnDrawableRightListener(OnDrawableRightListener listener) {
        this.touchListener = listener;
    }
}
