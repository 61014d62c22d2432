/*
 * Help-and-suggestion screen with two rows. One opens the suggestion web page in WebViewActivity;
 * the other shows a customer-service dialog whose confirm starts an external intent built from
 * AppConstants.labelText. Opening the screen and each tap first report a Umeng event through
 * AppUtil.
 */
package com.dalberix.smartcar.ui.activity.user;

import app.dialog.TitleMessageDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import app.strings.StringDecoder;

import app.util.AppConstants;
import app.util.AppUtil;

import callback.DialogCallback;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.login.WebViewActivity;

import base.BaseActivity;

public class SuggestActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(R.string.help_and_suggest);
        // Fires once per initView, with both extra values empty.
        AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.suggest_url, R.id.feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.suggest_url:
                AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
                // The URL is read from UsualParams at click time, not cached, so each tap uses the
                // current value.
                openWebView(UsualParams.getInstance().getSuggestUrl(), getString(R.string.help));
                break;
            case R.id.feedback:
                AppUtil.reportUmengEvent(context, StringDecoder.decode("", ""), "", "");
                // The same label text is shown in the dialog and appended to the intent URI when
                // the user confirms.
                showFeedbackDialog(AppConstants.labelText);
                break;
        }
    }

    private void showFeedbackDialog(String label) {
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        dialog.getTitleView().setText(R.string.red_bell_custom_service);
        dialog.getMessageView().setText(label);
        dialog.getMessageView().setVisibility(View.VISIBLE);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                // The intent action and the URI prefix come from StringDecoder, and the label is
                // concatenated directly after the prefix; FLAG_ACTIVITY_NEW_TASK makes the target
                // start in its own task.
                Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "") + label));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 跳转加载网页
     * 需要参数 : url  title字符串
     */
    public final void openWebView(String url, String title) {
        // url and title are passed as two string extras whose keys come from StringDecoder.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), url);
        intent.putExtra(StringDecoder.decode("", ""), title);
        startActivity(intent);
    }
}
