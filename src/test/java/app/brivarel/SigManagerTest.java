package app.brivarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.device.AppContext;
import app.event.FeatureController;
import config.FlagListener;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SigManagerTest {
    private Application app;
    private final List<Long> flags = new ArrayList<>();

    @Before
    public void setUp() {
        app = SdkRuntime.start();
    }

    private FlagListener listener(final long type) {
        return new FlagListener() {
            @Override
            public long getType() {
                return type;
            }

            @Override
            public void onConfigChanged(long flag, JSONObject config) {
                flags.add(flag);
            }
        };
    }

    @Test
    public void providerSwitchReachesListenersOfTheRetryQueueUntilTheLastLeaves() {
        SigManager manager = new SigManager();
        assertSame(AppContext.getServices().wifi(), manager.getSigSource());
        FeatureController queue = (FeatureController) manager.getRetryQueue();
        FlagListener provider = listener(1);
        FlagListener other = listener(2);
        queue.addListener(provider, AppContext.getLooper());
        queue.addListener(other, AppContext.getLooper());
        assertNotNull(AppContext.getEnvironment().findEntry(queue));

        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        SdkRuntime.idle();
        assertEquals(1, flags.size());
        assertEquals(1L, (long) flags.get(0));

        queue.removeListener(provider);
        queue.removeListener(other);
        assertNull(AppContext.getEnvironment().findEntry(queue));
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        SdkRuntime.idle();
        assertEquals(1, flags.size());
    }
}
