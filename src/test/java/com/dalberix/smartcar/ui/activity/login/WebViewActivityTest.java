package com.dalberix.smartcar.ui.activity.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.dalberix.smartcar.network.base.Url;
import com.dalberix.smartcar.network.base.UsualParams;

import org.junit.Test;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pay page: loaded from the pay URL with token and car id; its page's showToast call toasts and closes. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void payPageLoadsItsUrlAndTheBridgeToastCloses() {
        UsualParams.getInstance().setToken("tk-9");
        // as Mine's recharge row builds it; the title and the URL share the hidden extra key and the URL comes last
        String url = Url.pay + UsualParams.getInstance().getToken() + UsualParams.getInstance().getCarid();
        WebViewActivity page = open(url);
        assertEquals(url, shadowOf(page.webview).getLastLoadedUrl());

        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(page.webview).getJavascriptInterface("");
        bridge.showToast("paid");
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("paid", toast.getText().toString());
        assertTrue(page.isFinishing());
        UsualParams.getInstance().setToken("");
    }

    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageAskingForCameraAndMicrophoneIsRefused() {
        WebViewActivity page = open("https://pages.example/help");
        List<String> answers = new ArrayList<>();
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        shadowOf(page.webview).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://pages.example/"); }
            @Override public String[] getResources() { return asked; }
            @Override public void grant(String[] resources) { answers.add("grant " + String.join(",", resources)); }
            @Override public void deny() { answers.add("deny"); }
        });
        assertArrayEquals(new String[]{"deny"}, answers.toArray());
    }

    @Test
    public void securePageLoadsNoPlainHttpContent() {
        WebViewActivity page = open("https://pages.example/help");
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webview.getSettings().getMixedContentMode());
    }
}
