package app.location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.CellIdentityLte;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

import app.device.AppContext;
import core.Registry;
import event.LocationEventListener;
import location.ExtendedLocation;
import location4.SdkLocationStrategy;
import scan.CellScanResult;
import testsupport.OkHttpTransport;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NlpSchedulerTest {
    @Test
    public void requestCarriesTheScanToTheApsServerAndTheAnswerReachesTheTarget() throws Exception {
        Application app = SdkRuntime.start();
        CellIdentityLte id = CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("01").setTac(4660).setCi(1001).build();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Arrays.asList(CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(id).build()));
        android.net.wifi.ScanResult ap = new android.net.wifi.ScanResult();
        ap.BSSID = "00:11:22:33:44:55"; ap.SSID = "home"; ap.level = -60; ap.frequency = 2412;
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(ap));
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("not an answer"));
        server.enqueue(new MockResponse().setBody("not an answer"));
        server.start();
        Registry.setCachedNetworkProxy(new OkHttpTransport(server.url("/")));
        NlConfig config = new NlConfig();
        config.settings = new SdkLocationStrategy(true);
        NlpScheduler scheduler = new NlpScheduler(config);
        scheduler.startLocating();
        final AtomicReference<CellScanResult> got = new AtomicReference<>();
        final AtomicReference<ExtendedLocation> fix = new AtomicReference<>();
        scheduler.request(new LocationEventListener(2) {
            @Override
            public void onEvent(ExtendedLocation location, CellScanResult scan) {
                fix.set(location);
                got.set(scan);
            }
        }, true, AppContext.getLooper());
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath().contains("&csid="));
        assertTrue(request.getBodySize() > 0);
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(got.get());
        assertEquals(1001, got.get().mainCell.getCid());
        // The stand-in's answer is no APS response, so the target gets the scan with no fix and cause 5.
        assertNull(fix.get());
        assertEquals(5, got.get().netStatus.getFailCause());
        // The answer plans the next round one period (2 s) later.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        RecordedRequest second = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(second);
        server.shutdown();
    }
}
