package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppServer;

/** Keyless options: the box's PEPS options from the cloud (`carDevPepsConfig`), one toggled, the set saved. */
@RunWith(RobolectricTestRunner.class)
public class CarPepsConfigActivityTest {
    private AppServer cloud;
    private ActivityController<CarPepsConfigActivity> screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        UsualParams.getInstance().setCarid("car-7");
        shadowOf(Looper.getMainLooper()).idle(); // the app's bind of the BLE service completes (asked on resume)
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        cloud.close();
    }

    @Test
    public void optionsLoadWithoutTheUnusedOneAndTheToggledSetIsSaved() throws Exception {
        cloud.answer(200, "", "{\"config\":[{\"name\":\"Walk-away lock\",\"value\":0},{\"name\":\"none\",\"value\":255},"
                + "{\"name\":\"Approach unlock\",\"value\":1}]}").answer(200, "", "\"saved\"");
        screen = Robolectric.buildActivity(CarPepsConfigActivity.class).setup();
        CarPepsConfigActivity peps = screen.get();
        RecyclerView list = peps.recyclerView;
        AppServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pull-to-refresh animation
            return list.getAdapter().getItemCount() > 0;
        });
        assertEquals(2, list.getAdapter().getItemCount());
        assertSame(peps.refreshLyt, list.getParent()); // the list pulled by the screen's refresh layout
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.car_peps_config_item_rb);
        assertEquals("Walk-away lock", first.getText().toString());

        first.performClick(); // now on
        AppServer.click(peps.configBt);
        cloud.server.takeRequest(10, TimeUnit.SECONDS); // the load
        String saved = URLDecoder.decode(cloud.server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8(), StandardCharsets.UTF_8.name());
        assertTrue(saved, saved.contains("car-7") && saved.endsWith("=[1, 255, 1]")); // the unused option kept as it came
        AppServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return peps.isFinishing();
        });
    }
}
