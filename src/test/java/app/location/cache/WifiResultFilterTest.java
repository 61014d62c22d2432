package app.location.cache;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.wifi.CachedWifi;

public class WifiResultFilterTest {
    @Test
    public void accessPointsWithEqualSignalAreAllKept() {
        List<CachedWifi> scan = new ArrayList<>();
        for (long bssid = 1; bssid <= 3; bssid++) {
            CachedWifi wifi = new CachedWifi(false);
            wifi.bssid = bssid;
            wifi.rssi = -60;
            scan.add(wifi);
        }
        List<CachedWifi> out = new ArrayList<>();
        new WifiResultFilter().fillResults(out, scan);
        assertEquals(3, out.size());
    }
}
