package executor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExecutorHolderTest {

    @Test
    public void serialTasksRunOneAtATimeInOrderEvenAfterAFailure() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        ExecutorHolder holder = new ExecutorHolder(pool);
        final List<Integer> order = new ArrayList<>();
        final int[] running = {0, 0};
        for (int i = 0; i < 50; i++) {
            final int n = i;
            holder.executeSerially(() -> {
                synchronized (order) {
                    running[1] = Math.max(running[1], ++running[0]);
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException ignored) {
                }
                synchronized (order) {
                    order.add(n);
                    running[0]--;
                }
                if (n == 10) {
                    throw new RuntimeException("task fails");
                }
            });
        }
        for (int i = 0; i < 200 && order.size() < 50; i++) {
            Thread.sleep(10);
        }
        pool.shutdown();
        assertEquals(50, order.size());
        for (int i = 0; i < 50; i++) {
            assertEquals(i, (int) order.get(i));
        }
        assertEquals(1, running[1]);
    }
}
