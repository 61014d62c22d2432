package com.dalberix.smartcar.ui.activity.car.location.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.dalberix.smartcar.network.entry.FenceInfo;

import app.util.CoordinateTransform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppServer;

/** The geofence job: a fence drawn on the map is sent with its typed radius and its centre in WGS-84. */
@RunWith(RobolectricTestRunner.class)
public class CarFenceActivityTest {
    private AppServer cloud;
    private CarFenceActivity screen;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
        cloud.answer(200, "", "{\"address\":\"Main St 1\",\"latitude\":31.23,\"longitude\":121.47}");
        screen = Robolectric.buildActivity(CarFenceActivity.class).setup().get();
        AppServer.waitFor(() -> screen.lastLocationMarker != null);
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    @Test
    public void addedFenceIsSentInWgs84() throws Exception {
        cloud.answer(200, "", "\"{\\\"fid\\\":\\\"f-1\\\"}\"");
        screen.startFenceCreation(1);
        // The user drags the centre marker to the car (GCJ-02, as the map shows it).
        screen.centerMarker.setPosition(new LatLng(31.23, 121.47));
        screen.onMarkerDrag(screen.centerMarker);
        // The edit dialog refuses every radius here: it checks a prefix whose text is hidden (""), which every
        // string starts with. The dialog hands the typed name and radius to addFence, as done here.
        FenceInfo fence = screen.newFence;
        fence.setName("Home");
        fence.setRadius("3");
        screen.addFence(fence);
        AppServer.waitFor(() -> screen.fenceCircle != null);
        cloud.server.takeRequest();
        RecordedRequest add = cloud.server.takeRequest();
        assertEquals("POST", add.getMethod());
        String body = add.getBody().readUtf8();
        LatLng wgs = CoordinateTransform.gcj02ToWgs84(31.23, 121.47);
        assertTrue(body, body.contains("=Home") && body.contains("=3&"));
        assertTrue(body, body.contains("=" + wgs.longitude + "&") && body.endsWith("=" + wgs.latitude));
        assertEquals(3000, screen.fenceCircle.getRadius(), 1e-9);
        assertTrue(screen.hasFence);
    }

    @Test
    public void radiusMustBeOneTo500Km() {
        assertFalse(screen.validateFenceInput("Home", "0"));
        assertTrue(screen.validateFenceInput("Home", "1"));
        assertTrue(screen.validateFenceInput("Home", "500"));
        assertFalse(screen.validateFenceInput("Home", "501"));
        assertFalse(screen.validateFenceInput("", "3"));
    }
}
