package com.dalberix.smartcar;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's crash handling. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void anErrorThatEndsTheMainThreadGoesOnToTheDefaultHandling() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        // stands in for the platform's handling, which would end the process
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        try {
            App.getInstance().setUncaughtHandler();
            RuntimeException crash = new RuntimeException("main");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), crash);
            assertEquals(Collections.singletonList(crash), handed);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
