package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Color;

import android.os.Looper;
import android.widget.TextView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** The A/C remote: the screen polls the car status and sends its buttons as `ctrl` commands. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AirControlActivityTest.HiddenColorShadow.class)
public class AirControlActivityTest {
    /**
     * AirTempSeekBar's field colours are parsed from hidden (empty) strings, which no colour parser takes;
     * its init() then sets the real ones from resources. An empty string parses to 0 here, others as usual.
     */
    @Implements(Color.class)
    public static class HiddenColorShadow {
        @Implementation
        protected static int parseColor(String color) {
            return color.isEmpty() ? 0 : reflector(ColorReflector.class).parseColor(color);
        }

        @ForType(Color.class)
        interface ColorReflector {
            @Static
            @Direct
            int parseColor(String color);
        }
    }

    private AppServer cloud;
    private ActivityController<AirControlActivity> screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        UsualParams.getInstance().setCarid("car-7");
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy(); // ends its status polling
        UsualParams.getInstance().setCarStatus(null);
        cloud.close();
    }

    @Test
    public void powerButtonSendsCommandOnceEngineRuns() throws Exception {
        cloud.poll("{\"engine\":3,\"airConditioner\":{\"ac\":0,\"left_temp\":\"22\"}}").answer(200, "", "\"ok\"");
        screen = Robolectric.buildActivity(AirControlActivity.class).setup();
        AirControlActivity air = screen.get();
        AppServer.waitFor(() -> UsualParams.getInstance().getCarStatus() != null);
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.click(air.findViewById(R.id.power_air_btn));
        AppServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(air.getString(R.string.toast_desc), text.getText().toString());
        RecordedRequest request;
        do {
            request = cloud.server.takeRequest();
        } while (!"POST".equals(request.getMethod()));
        assertTrue(request.getBody().readUtf8().contains("car-7"));
    }
}
