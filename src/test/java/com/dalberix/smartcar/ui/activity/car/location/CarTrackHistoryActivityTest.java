package com.dalberix.smartcar.ui.activity.car.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalberix.smartcar.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

import testsupport.AppServer;

/** The trip history job: the day's trips from the cloud, a trip's figures on its detail screen, a trip deleted. */
@RunWith(RobolectricTestRunner.class)
public class CarTrackHistoryActivityTest {
    private AppServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    /** Opens the screen on one trip of the cloud's list. */
    private RecyclerView listedTrip() {
        cloud.answer(200, "", "{\"total\":1,\"list\":[{\"recordid\":7,"
                + "\"start\":{\"address\":\"Home\",\"datetime\":\"2024-05-01 08:00:00\",\"time\":\"08:00\"},"
                + "\"end\":{\"address\":\"Office\",\"datetime\":\"2024-05-01 08:40:00\",\"time\":\"08:40\"}}]}");
        CarTrackHistoryActivity screen = Robolectric.buildActivity(CarTrackHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.car_track_history_rv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation
        AppServer.waitFor(() -> list.getChildCount() == 1);
        return list;
    }

    @Test
    public void listsTheDaysTripsAndOpensOne() {
        RecyclerView list = listedTrip();
        CarTrackHistoryActivity screen = (CarTrackHistoryActivity) list.getContext();
        View row = list.getChildAt(0);
        assertEquals("Home", ((TextView) row.findViewById(R.id.track_list_start_address_tv)).getText().toString());
        assertEquals("Office", ((TextView) row.findViewById(R.id.track_list_end_address_tv)).getText().toString());
        AppServer.click(row.findViewById(R.id.list_edit_bt));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarTrackDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Extras' keys are hidden (all ""), so the trip's end, put last, is the one kept.
        assertEquals("2024-05-01 08:40:00", detail.getStringExtra(""));
    }

    @Test
    public void detailShowsTheTripsFigures() {
        cloud.answer(200, "", "{\"start_time\":\"08:00\",\"hours\":\"0.7\",\"distance\":\"23.5\",\"speed\":\"34\","
                + "\"trace\":{\"coords\":[{\"lat\":31.2,\"lng\":121.4},{\"lat\":31.3,\"lng\":121.5}]}}");
        Intent intent = new Intent().putExtra("", "2024-05-01 08:40:00");
        CarTrackDetailActivity screen = Robolectric.buildActivity(CarTrackDetailActivity.class, intent).setup().get();
        TextView mileage = screen.findViewById(R.id.car_track_map_track_mileage_tv);
        AppServer.waitFor(() -> mileage.getText().length() > 0);
        assertEquals("23.5", mileage.getText().toString());
        assertEquals("08:00", ((TextView) screen.findViewById(R.id.car_track_map_track_start_tv)).getText().toString());
        assertEquals("0.7", ((TextView) screen.findViewById(R.id.car_track_map_track_time_tv)).getText().toString());
        assertEquals("34", ((TextView) screen.findViewById(R.id.car_track_map_track_speed_tv)).getText().toString());
    }

    @Test
    public void deletedTripLeavesTheList() throws Exception {
        RecyclerView list = listedTrip();
        AppServer.click(list.getChildAt(0).findViewById(R.id.list_delete_bt));
        cloud.answer(200, "", "\"\"");
        AppServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_confirm_cancel));
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        cloud.server.takeRequest();
        RecordedRequest delete = cloud.server.takeRequest();
        assertEquals("POST", delete.getMethod());
        assertTrue(delete.getBody().readUtf8().endsWith("=7"));
    }
}
