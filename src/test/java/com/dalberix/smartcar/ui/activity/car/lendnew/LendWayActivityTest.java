package com.dalberix.smartcar.ui.activity.car.lendnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalberix.smartcar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import testsupport.AppServer;

/** Inviting a borrower: code, link and QR code asked in turn, then the invite's state polled every 10 s. */
@RunWith(RobolectricTestRunner.class)
public class LendWayActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer().inOrder();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    @Test
    public void inviteShowsItsQrCodeThenThePollOpensTheSuccessPage() throws Exception {
        cloud.answer(200, "", "[{\"id\":\"inv-5\",\"invite_code\":\"C42\"}]")
                .answer(200, "", "{\"url_link\":\"http://share/C42\"}")
                .answer(200, "", "\"iVBORw0KGgo=\"")
                .answer(500, "not yet", "null")
                .answer(200, "", "\"accepted\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LendWayActivity.class)
                .putExtra("", new ArrayList<>(Arrays.asList("1", "2")));
        LendWayActivity way = Robolectric.buildActivity(LendWayActivity.class, intent).setup().get();
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().contains("%5B%221%22%2C%222%22%5D"));
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().contains("C42"));
        assertTrue(cloud.server.takeRequest().getBody().readUtf8().contains("C42"));
        assertEquals("http://share/C42", way.shareUrl);
        String shown = way.getString(R.string.request_latest, "");
        assertTrue(way.tvRefresh.getText().toString().startsWith(shown.trim()));
        assertEquals(Activity.RESULT_OK, shadowOf(way).getResultCode());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(4, cloud.server.getRequestCount());
        assertTrue(cloud.server.takeRequest().getPath().contains("inv-5"));
        assertFalse(way.isFinishing());
        assertNull(shadowOf(way).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(5, cloud.server.getRequestCount());
        assertTrue(way.isFinishing());
        assertEquals(LendSuccessActivity.class.getName(), shadowOf(way).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pollKeepsGoingWhenTheInviteCodeComesAfterTheFirstPoll() throws Exception {
        cloud.answer(500, "busy", "null")
                .answer(200, "", "[{\"id\":\"inv-6\",\"invite_code\":\"C43\"}]")
                .answer(200, "", "{\"url_link\":\"http://share/C43\"}")
                .answer(200, "", "\"iVBORw0KGgo=\"")
                .answer(200, "", "\"accepted\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LendWayActivity.class)
                .putExtra("", new ArrayList<>(Arrays.asList("1", "2")));
        LendWayActivity way = Robolectric.buildActivity(LendWayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // first poll: no invite yet
        AppServer.click(way.tvRefresh);
        AppServer.waitFor(() -> cloud.server.getRequestCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(5, cloud.server.getRequestCount());
        assertTrue(way.isFinishing());
    }
}
