package app.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.collect.CollectConfig;
import cache.CacheResult;
import core.Registry;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadSaveManagerTest {
    private UploadSaveManager saves;

    @Before
    public void setUp() {
        SdkRuntime.start();
        Registry.setCachedNetworkProxy(null);
        saves = new UploadSaveManager(Registry.getLooper(), new CollectConfig());
        saves.stop();
    }

    private static byte[] record(int fill) {
        byte[] b = new byte[6000];
        Arrays.fill(b, (byte) fill);
        return b;
    }

    private static byte[] recordIn(CacheResult result) {
        return Arrays.copyOfRange(result.getData(), 13, result.getData().length);
    }

    @Test
    public void collectedRecordsAreHandedOutOneBatchAtATimeAndAFailedBatchAgain() {
        saves.store.dailyLimitBytes = 10000;
        saves.applyResult(new CacheResult(1, record(1)));
        saves.applyResult(null);
        saves.applyResult(new CacheResult(1, record(2)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, saves.algo.getCount());

        CacheResult first = saves.load();
        assertArrayEquals(record(1), recordIn(first));
        saves.saveState(false, first);
        CacheResult retry = saves.load();
        assertArrayEquals(record(1), recordIn(retry));
        saves.saveState(true, retry);
        assertEquals(1, saves.algo.getCount());
        // 12000 bytes went out today against a limit of 10000: nothing more is handed out.
        assertNull(saves.load());
        saves.store.dailyLimitBytes = 100000;
        assertArrayEquals(record(2), recordIn(saves.load()));
    }
}
