package com.dalberix.smartcar.ui.activity.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;
import testsupport.BleBox;

/** Device log: About us → the box's log of a day read block by block over BLE, then uploaded to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class LogHistoryActivityTest {
    private static final String DEV_KEY = "1122334455667788";
    private AppServer cloud;
    private BleBox box;
    private ActivityController<AboutUsActivity> about;
    private ActivityController<LogHistoryActivity> log;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer().poll("null"); // About us asks for the latest version: none
        UsualParams.getInstance().setDevid("dev-5");
        UsualParams.getInstance().setDevKey(DEV_KEY);
        shadowOf(Looper.getMainLooper()).idle(); // the app's bind of the BLE service completes
        box = new BleBox(App.getInstance().getBluetoothService());
        box.connectAndAuthenticate(DEV_KEY);
    }

    @After
    public void tearDown() throws Exception {
        log.pause().stop().destroy();
        about.pause().stop().destroy();
        ShadowBluetoothDevice.reset();
        cloud.close();
    }

    @Test
    public void logBlocksOfTheDayAreListedAndUploaded() throws Exception {
        about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        AppServer.click(about.get().findViewById(R.id.logHistoryView));
        Intent started = shadowOf(about.get()).getNextStartedActivity();
        assertEquals(LogHistoryActivity.class.getName(), started.getComponent().getClassName());
        log = Robolectric.buildActivity(LogHistoryActivity.class, started).setup();
        byte[] ask = box.written();
        assertArrayEquals(new byte[]{8, 0}, Arrays.copyOf(ask, 2)); // block 0 of the day

        // block 0: an unlock (action 1) with a 2-byte note, then an entry of action 2, which is not listed
        box.notifyFromBox(0x88, 0, 0, 0, 0x65, 0x53, 0xF1, 0x00, 1, 2, 'o', 'k', 0x65, 0x53, 0xF2, 0x00, 2, 1, 'x');
        shadowOf(Looper.getMainLooper()).idle();
        byte[] next = box.written();
        assertArrayEquals(Arrays.copyOfRange(ask, 4, 13), Arrays.copyOfRange(next, 4, 13)); // same day
        assertEquals(1, next[1]); // the next block
        box.notifyFromBox(0x88, 1, 0, 0); // no more blocks
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = log.get().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());

        cloud.answer(200, "", "\"uploaded\"");
        AppServer.click(log.get().findViewById(R.id.btn_upload));
        RecordedRequest upload;
        do {
            upload = cloud.server.takeRequest(10, TimeUnit.SECONDS);
        } while (!"POST".equals(upload.getMethod()));
        String body = URLDecoder.decode(upload.getBody().readUtf8(), StandardCharsets.UTF_8.name());
        assertTrue(body, body.startsWith("=dev-5&="));
        assertEquals(1, new JSONArray(body.substring(body.indexOf('['), body.lastIndexOf(']') + 1)).length());
        AppServer.waitFor(() -> !log.get().uploadButton.isEnabled()); // uploaded once
    }

    @Test
    public void aNewDateListsOnlyItsOwnRecords() {
        about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        log = Robolectric.buildActivity(LogHistoryActivity.class).setup();
        box.notifyFromBox(0x88, 0, 0, 0, 0x65, 0x53, 0xF1, 0x00, 1, 2, 'o', 'k'); // then the download stops
        shadowOf(Looper.getMainLooper()).idle();
        log.get().onDateSelected(new Date(), null);
        box.notifyFromBox(0x88, 0, 0, 0, 0x65, 0x53, 0xF1, 0x00, 1, 2, 'o', 'k');
        box.notifyFromBox(0x88, 1, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) log.get().findViewById(R.id.listView)).getAdapter().getCount());
    }
}
