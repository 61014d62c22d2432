/*
 * Shows a web page, or a fallback message, inside a WebView screen. initView reads a title and a
 * URL from the launching intent and hides the title bar when the title is empty. It stops early
 * when showErrorView reports that the title contains a particular string resource. Otherwise it
 * configures the WebView, loads the URL and attaches JsBridge. webViewClient decides which links
 * stay inside the WebView, and JsBridge lets page script show a toast and close the screen.
 */
package com.dalberix.smartcar.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.dalberix.smartcar.R;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;

import app.util.LogUtils;

import base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    /**
     * Title from the intent, also read later by JsBridge.showToast. It may be null when the extra
     * is absent, so every use first checks it with TextUtils.isEmpty.
     */
    public String title;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.tv_no_web)
    TextView tvNoWeb;

    @Override
    public int getLayoutId() {
        return 2131427435;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = getIntent().getStringExtra(StringDecoder.decode("", ""));
        String url = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(title)) {
            getTitleBar().setVisibility(View.GONE);
        } else {
            getTitleView().setText(title);
        }
        LogUtils.info(StringDecoder.decode("", "") + url);
        // Only a non-empty title runs the error check; with an empty title the two views keep
        // their layout visibility and setup continues. When showErrorView returns false the
        // WebView is left unconfigured and no URL is loaded.
        if (!TextUtils.isEmpty(title) && !showErrorView(title)) {
            return;
        }
        // Denies every permission request from the page, such as camera or microphone access,
        // without asking the user.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.deny();
            }
        });
        webview.setWebViewClient(webViewClient);
        WebSettings settings = webview.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // An empty title, or a title equal to any of five string resources, always fetches fresh
        // content. Any other title serves a cached copy first and goes to the network only when
        // nothing is cached.
        if (!TextUtils.isEmpty(title) && (getString(2131755709).equals(title) || getString(2131755383).equals(title)||
                getString(2131755884).equals(title)||getString(2131755113).equals(title) ||
                getString(2131755326).equals(title))
        ) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else if (TextUtils.isEmpty(title)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setDefaultTextEncodingName(StringDecoder.decode("", ""));
        
        // An empty URL leaves the WebView blank, but the bridge and the back-key handling are
        // still installed.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
        webview.addJavascriptInterface(new JsBridge(this, webview), StringDecoder.decode("", ""));
        // Back walks through the page history first. Once there is none, returning false lets the
        // activity handle the key as usual.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {  //表示按返回键 时的操作
                    webview.goBack();   //后退
                    return true;    //已处理
                }
                return false;
            }
        });
    }

    /**
     * When the title contains the string resource, this swaps the WebView for the tvNoWeb message
     * and returns false; otherwise it shows the WebView and returns true. title must be non-null,
     * which the caller ensures.
     */
    public final boolean showErrorView(String title) {
        if (title.contains(getString(2131755713))) {
            tvNoWeb.setVisibility(View.VISIBLE);
            tvNoWeb.setText(2131755683);
            webview.setVisibility(View.GONE);
            return false;
        } else {
            tvNoWeb.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            return true;
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Shared client set in initView. It keeps chosen links inside the WebView and refuses pages
     * whose certificate check fails.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling aborts the load, so a page with a certificate error is not shown.
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Returning false lets the WebView load URLs with either prefix itself.
            if (url.startsWith(StringDecoder.decode("", "")) || url.startsWith(StringDecoder.decode("", ""))) {
                return false;
            }
            // Any other link is handed to an external app
            try {
                // Other URLs go to whatever app resolves the intent. If none can start, the
                // exception is dropped and the link is simply ignored; returning true stops the
                // WebView from loading it in both cases.
                Intent intentHome = new Intent(StringDecoder.decode("", ""), Uri.parse(url));
                startActivity(intentHome);
            } catch (Exception e) {
            }
            return true;
        }
    };

    public class JsBridge {
        public Context context;
        public WebView webView;
        public Handler handler = new Handler();

        public JsBridge(Context context, WebView webView) {
            this.context = context;
            this.webView = webView;
        }

        @JavascriptInterface
        public void showToast(final String msg) {
            // JavaScript calls arrive on a WebView background thread, so the toast and finish are
            // posted to the Handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The toast is skipped when the title contains either of two string resources.
                    // finish runs in every case, so any call from the page closes this screen.
                    if (!TextUtils.isEmpty(title) && (title.contains(getString(2131755044)) || title.contains(getString(2131755709)))) {
                    } else {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg);
                    }
                    finish();
                }
            });
        }
    }
}
