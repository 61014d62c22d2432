package upload2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import looper.LooperHandle;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChunkUploaderTest {
    @Test
    public void dataSubmittedJustBeforeStopIsStillWritten() throws Exception {
        SdkRuntime.start();
        HandlerThread thread = new HandlerThread("buffer");
        thread.start();
        DataManager data = new DataManager(new LooperHandle(thread.getLooper()));
        data.start();
        // Hold the buffer's looper so the submit below is still queued when stop() is called.
        CountDownLatch release = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });

        data.addChunk(1, new byte[100]);
        data.stop();
        release.countDown();
        shadowOf(thread.getLooper()).idle();

        assertEquals(1, data.getCount());
        thread.quit();
    }
}
