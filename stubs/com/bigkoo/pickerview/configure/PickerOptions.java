// Stand-in for the Bigkoo-style PickerView options (com.contrarywind:Android-PickerView is not served):
// the options both picker builders collect, with the setters the callers chain.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

@SuppressWarnings("unchecked")
public class PickerOptions<B extends PickerOptions<B>> {
    public final Context context;
    public int layoutRes;
    public CustomListener customListener;
    public String titleText;
    public String submitText;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleColor = 0xFF000000;
    public int titleBgColor = 0xFFF5F5F5;
    public int buttonBgColor;
    public int bgColor = 0xFFFFFFFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int itemVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cyclic;
    public boolean cancelable = true;
    public boolean outSideCancelable = true;
    public boolean centerLabel;
    public boolean alphaGradient;

    public PickerOptions(Context context) {
        this.context = context;
    }

    public B setLayoutRes(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return (B) this;
    }

    public B setTitleText(String text) {
        titleText = text;
        return (B) this;
    }

    public B setSubmitText(String text) {
        submitText = text;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        submitColor = color;
        return (B) this;
    }

    public B setCancelColor(int color) {
        cancelColor = color;
        return (B) this;
    }

    public B setTitleColor(int color) {
        titleColor = color;
        return (B) this;
    }

    public B setTitleBgColor(int color) {
        titleBgColor = color;
        return (B) this;
    }

    public B setButtonBgColor(int color) {
        buttonBgColor = color;
        return (B) this;
    }

    public B setBgColor(int color) {
        bgColor = color;
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        textColorCenter = color;
        return (B) this;
    }

    public B setTextColorOut(int color) {
        textColorOut = color;
        return (B) this;
    }

    public B setDividerColor(int color) {
        dividerColor = color;
        return (B) this;
    }

    public B setDividerType(WheelView.DividerType type) {
        dividerType = type;
        return (B) this;
    }

    public B setItemVisibleCount(int count) {
        itemVisibleCount = count;
        return (B) this;
    }

    public B setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        return (B) this;
    }

    public B setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return (B) this;
    }

    public B setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (B) this;
    }

    public B setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return (B) this;
    }

    /** No caller sets unit labels, so this only keeps the flag. */
    public B setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return (B) this;
    }

    public B setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        return (B) this;
    }
}
