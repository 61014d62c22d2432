// Stand-in for the Bigkoo-style PickerView base (com.contrarywind:Android-PickerView is not served): a dialog
// holding the caller's layout (or a title bar with cancel and confirm) above a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final PickerOptions<?> options;
    protected final LinearLayout wheels;
    private final LinearLayout container;
    private final Dialog dialog;
    protected View clickView;

    protected BasePickerView(PickerOptions<?> options) {
        this.options = options;
        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(options.bgColor);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, container, false);
            container.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            container.addView(createTitleBar());
        }
        wheels = new LinearLayout(options.context);
        container.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(options.context);
        dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(options.cancelable);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
    }

    private View createTitleBar() {
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        Button cancel = new Button(options.context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(options.context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setGravity(android.view.Gravity.CENTER);
        Button submit = new Button(options.context);
        if (options.submitText != null) {
            submit.setText(options.submitText);
        } else {
            submit.setText(android.R.string.ok);
        }
        submit.setTextColor(options.submitColor);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        if (options.buttonBgColor != 0) {
            cancel.setBackgroundColor(options.buttonBgColor);
            submit.setBackgroundColor(options.buttonBgColor);
        }
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        return bar;
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(options.context);
        wheel.setCyclic(options.cyclic);
        wheel.setItemsVisibleCount(options.itemVisibleCount);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheel.setTextColorCenter(options.textColorCenter);
        wheel.setTextColorOut(options.textColorOut);
        wheel.setDividerColor(options.dividerColor);
        wheel.setDividerType(options.dividerType);
        wheel.setAlphaGradient(options.alphaGradient);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the chosen values to the caller's listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void show(View v) {
        clickView = v;
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
