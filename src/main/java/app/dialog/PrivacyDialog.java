/*
 * Shows the privacy text with a tappable link and agree and disagree buttons. init marks the part
 * of the text between two marker strings as a link that opens a web page, and wires the buttons.
 * Agree reports onConfirm and disagree reports onCancel, each before the dialog closes. show()
 * builds a new AlertDialog on each call and moves the root view into it.
 */
package app.dialog;

import com.blankj.utilcode.util.ClickUtils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.strings.StringDecoder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;

import callback.DialogCallback;

/**
 * 隐私政策信息
 */
public class PrivacyDialog {
    public Context context;
    public AlertDialog dialog;

    public DialogCallback listener;
    //隐私协议
    public TextView contentText;
    //同意
    public Button agreeButton;
    //不同意
    public Button disagreeButton;

    //水平分割线
    public View divider;
    //根布局
    public View rootView;

    public PrivacyDialog(Context context) {
        init(context, 2131427597);
    }

    public final void init(Context context, int rootViewLayoutId) {
        // The span is created before this.context is set, so it captures the context parameter. A
        // tap opens the in-app web page with a title from a string resource and Url.privacy as the
        // address.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebViewActivity(context, context.getString(2131755814), Url.privacy);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default underline and applies a resource color, so the link appears
                // as colored text.
                ds.setUnderlineText(false);
                ds.setColor(context.getColor(2131034329));
            }
        };
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(rootViewLayoutId, null);

        contentText = rootView.findViewById(R.id.tv_privacy_content);
        divider = rootView.findViewById(R.id.view1);
        agreeButton = rootView.findViewById(R.id.btn_confirm);
        disagreeButton = rootView.findViewById(R.id.btn_cancel);


        String content = context.getString(2131755815);
        String start = StringDecoder.decode("", "");
        String end = StringDecoder.decode("", "");
        // indexOf returns the first match of each marker in the content string.
        int startIndex = content.indexOf(start);
        int endIndex = content.indexOf(end);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // The span starts one character after the position where the start text is found and stops
        // before the end text. For example, a start at 10 and an end at 20 gives characters 11 to
        // 19. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        spannableString.setSpan(clickableSpan, startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannableString);
        if (agreeButton != null) {
            ClickUtils.applySingleDebouncing(agreeButton, 1000L, this::onAgreeClick);
        }
        ClickUtils.applySingleDebouncing(disagreeButton, 1000L, this::onDisagreeClick);
    }

    /**
     * 打开隐私协议网页
     */
    public final void startWebViewActivity(Context context, String title, String url) {
        // The title and the URL are passed as two string extras. WebViewActivity must read them
        // under the same keys.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), title);
        intent.putExtra(StringDecoder.decode("", ""), url);
        context.startActivity(intent);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public final void onAgreeClick(View view) {
        // The listener runs before dismiss(). With no listener set, agree only closes the dialog.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public final void onDisagreeClick(View view) {

        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Outside taps are blocked only after show(). The back key can still close the dialog, and
        // then no listener method is called.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);
    }

    public void dismiss() {
        // dialog is assigned only in show(), so call this only after show().
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
