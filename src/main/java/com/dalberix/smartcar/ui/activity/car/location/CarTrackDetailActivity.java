/*
 * Shows one recorded drive of the current car. A WebView loads a track map page whose URL carries
 * the user token, the car id and the start and end times from the launching intent. An HTTP
 * request for the same time range fills four summary labels. Both read the two intent extras that
 * CarTrackHistoryActivity.openTrackDetail puts in. Results arrive through showTrackDetail or
 * onRequestError, and each ends the loading indicator that requestTrackDetail starts; the page can
 * also call back into Java through JsInterface.
 */
package com.dalberix.smartcar.ui.activity.car.location;

import app.rx.autodispose.AutoDispose;

import app.network.HttpClient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import app.strings.StringDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.ErrorInfo;
import com.dalberix.smartcar.network.base.OnError;
import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.TrackDetail;

import java.util.List;

public class CarTrackDetailActivity extends base.BaseActivity {

    /**
     * Assigned by CarTrackDetailActivity_ViewBinding when the layout is bound, and set back to
     * null by its unbind.
     */
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.car_track_map_track_start_tv)
    TextView carTrackMapTrackStartTv;
    @BindView(R.id.car_track_map_track_time_tv)
    TextView carTrackMapTrackTimeTv;
    @BindView(R.id.car_track_map_track_mileage_tv)
    TextView carTrackMapTrackMileageTv;
    @BindView(R.id.car_track_map_track_speed_tv)
    TextView carTrackMapTrackSpeedTv;

    @Override
    public int getLayoutId() {
        return 2131427383;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setText(2131755222);

        //加载地图
        webview.setWebChromeClient(new WebChromeClient());
        // Set before loadUrl so every navigation of the map page, the first included, goes through
        // the SSL and URL rules of webViewClient.
        webview.setWebViewClient(webViewClient);
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setDefaultTextEncodingName(StringDecoder.decode("", ""));
        // Registered before loadUrl so scripts on the map page can reach JsInterface.showToast
        // from the first load; the page sees the object under the name given as the second
        // argument.
        webview.addJavascriptInterface(new JsInterface(this, webview), StringDecoder.decode("", ""));

        String start = getIntent().getStringExtra(StringDecoder.decode("", ""));
        String end = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Token, car id, start and end are joined in this fixed order after the base track URL; a
        // missing extra is a null reference, which string concatenation writes as the text null.
        String url = Url.track_webview + UsualParams.getInstance().getToken() + StringDecoder.decode("", "") + UsualParams.getInstance().getCarid() + StringDecoder.decode("", "") + start + StringDecoder.decode("", "") + end;
        webview.loadUrl(url);

        // The summary request runs alongside the page load with the same start and end, so the map
        // and the labels describe one time range.
        requestTrackDetail(start, end);
    }

    /**
     * Success callback of requestTrackDetail. The labels are filled only when the trace has at
     * least two coordinates; with a null list, zero or one coordinate they keep what the layout
     * shows, while the loading indicator is hidden either way.
     */
    public final void showTrackDetail(TrackDetail detail) {
        hideLoading();
        List<TrackDetail.TraceInfo.CoordsInfo> coords = detail.getTrace().getCoords();
        if (coords != null && coords.size() > 1) {
            carTrackMapTrackStartTv.setText(detail.getStart_time());
            carTrackMapTrackTimeTv.setText(detail.getHours() + StringDecoder.decode("", ""));
            carTrackMapTrackMileageTv.setText(detail.getDistance() + StringDecoder.decode("", ""));
            carTrackMapTrackSpeedTv.setText(detail.getSpeed() + StringDecoder.decode("", ""));
        }
    }

    /**
     * Error callback: it only ends the loading indicator and leaves the labels unchanged; no
     * message is shown here.
     */
    public final void onRequestError(ErrorInfo error) {
        hideLoading();
    }

    /**
     * Shows the loading indicator, then sends a GET with car id, start, end and a constant 1.
     * AutoDispose disposes the subscription at onDestroy, so neither callback reaches the views
     * after the activity is destroyed.
     */
    public final void requestTrackDetail(String startTime, String endTime) {
        showLoading();
        HttpClient.get(Url.carDriveTrack)
                .add(StringDecoder.decode("", ""), UsualParams.getInstance().getCarid())
                .add(StringDecoder.decode("", ""), startTime)
                .add(StringDecoder.decode("", ""), endTime)
                .add(StringDecoder.decode("", ""), 1)
                .asClass(TrackDetail.class)
                .to(AutoDispose.autoDisposeOnDestroy(this))
                .subscribe(this::showTrackDetail, (OnError) this::onRequestError);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the load on any certificate error; the default handling in super
            // also cancels, so the page never continues past an SSL error.
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // URLs outside the two known prefixes are handed to another app
            if (!url.startsWith(StringDecoder.decode("", "")) && !url.startsWith(StringDecoder.decode("", ""))) {
                try {
                    Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(url));
                    startActivity(intent);
                } catch (Exception ignore) {
                }
                // Returning true stops the WebView from loading the URL itself whether or not an
                // app was found; if no app handles the intent, the exception is swallowed and the
                // tap does nothing.
                return true;
            }
            // URLs with either known prefix keep loading inside the WebView.
            return false;
        }
    };

    public class JsInterface {
        public WebView webView;
        public Context context;

        /**
         * Bound to the looper of the thread that constructs it; JsInterface is built in initView,
         * so posts go to the main thread.
         */
        public Handler handler = new Handler();

        public JsInterface(Context context, WebView webView) {
            this.context = context;
            this.webView = webView;
        }

        @JavascriptInterface
        public void showToast(final String toast) {
            // Bridge calls arrive on a WebView background thread, so the toast is posted to the
            // main thread through handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(toast);
                }
            });
        }
    }
}
