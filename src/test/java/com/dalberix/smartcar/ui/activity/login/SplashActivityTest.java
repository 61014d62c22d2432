package com.dalberix.smartcar.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.text.SpannableStringBuilder;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.ui.activity.home.HomeActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** The start job through SplashActivity: version check, then privacy consent, Login or Home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private SplashActivity startAndShowPrivacy() {
        cloud.answer(200, "", "{}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return splash;
    }

    @Test
    @Config(shadows = SkipReversedSpan.class)
    public void firstRunAgreeingToPrivacyOpensLogin() {
        SplashActivity splash = startAndShowPrivacy();
        Dialog privacy = ShadowDialog.getLatestDialog();
        AppServer.click(privacy.findViewById(R.id.btn_confirm));
        assertTrue(UsualParams.getInstance().isAgreePrivacy());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(!privacy.isShowing());
    }

    @Test
    @Config(shadows = SkipReversedSpan.class)
    public void refusingPrivacyEndsTheStart() {
        SplashActivity splash = startAndShowPrivacy();
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertTrue(!UsualParams.getInstance().isAgreePrivacy());
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void savedLoginSyncsUserAndGoesStraightToHome() throws Exception {
        MMKV.defaultMMKV().encode("", true);
        // Every store key is hidden (""), so the sync's saved strings would overwrite the saved-login flag that
        // the version answer's handler reads; the sync's answer comes last, as its keys are apart in the app.
        cloud.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getMethod().equals("POST") ? "{\"carInfo\":{\"carno\":\"A-123\",\"car_role\":1}}" : "{}";
                return new MockResponse().setBody("{\"status\":200,\"message\":\"\",\"data\":" + body + "}")
                        .setHeadersDelay(request.getMethod().equals("POST") ? 800 : 0, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppServer.waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        AppServer.waitFor(() -> "A-123".equals(UsualParams.getInstance().getCarno()));
        assertEquals(2, cloud.server.getRequestCount());
    }

    /**
     * The privacy text's link runs between two marker strings, which are hidden (empty) in this build, so
     * PrivacyDialog asks for a span from 1 to 0 and the host throws. Only that reversed span is dropped here.
     */
    @Implements(SpannableStringBuilder.class)
    public static class SkipReversedSpan {
        @RealObject SpannableStringBuilder real;

        @Implementation
        protected void setSpan(Object what, int start, int end, int flags) {
            if (start <= end) {
                reflector(Builder.class, real).setSpan(what, start, end, flags);
            }
        }

        @ForType(SpannableStringBuilder.class)
        interface Builder {
            @Direct
            void setSpan(Object what, int start, int end, int flags);
        }
    }
}
