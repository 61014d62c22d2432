package com.dalberix.smartcar.ui.activity.car.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalberix.smartcar.R;
import com.dalberix.smartcar.network.base.UsualParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppServer;

/** The car picture chosen among the models of a category: the chosen model is saved for the current car. */
@RunWith(RobolectricTestRunner.class)
public class CarImgDetailActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        UsualParams.getInstance().setCarid("");
        UsualParams.getInstance().setLogoUrl("");
        cloud.close();
    }

    @Test
    public void chosenModelIsSavedForTheCar() throws Exception {
        cloud.answer(200, "", "{\"total\":2,\"list\":[{\"id\":31,\"category_id\":4,\"name\":\"Sedan\",\"images_url\":\"s.png\"},"
                        + "{\"id\":32,\"category_id\":4,\"name\":\"Wagon\",\"images_url\":\"w.png\"}]}")
                .answer(200, "saved", "null");
        UsualParams.getInstance().setCarid("car-7");
        CarImgDetailActivity screen = Robolectric.buildActivity(CarImgDetailActivity.class, new Intent().putExtra("", 4)).setup().get();
        RecyclerView models = screen.findViewById(R.id.carSelectImgRecycleView);
        AppServer.waitFor(() -> models.getChildCount() == 2);
        AppServer.click(models.getChildAt(1));
        AppServer.click(screen.findViewById(R.id.btn_confirm));
        AppServer.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("w.png", UsualParams.getInstance().getLogoUrl());
        assertEquals(true, cloud.server.takeRequest().getPath().endsWith("=4"));
        assertEquals("=4&=car-7&=32", cloud.server.takeRequest().getBody().readUtf8());
    }
}
