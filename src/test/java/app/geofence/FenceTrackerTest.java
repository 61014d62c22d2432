package app.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class FenceTrackerTest {
    private final RectBounds square = new RectBounds(0, 0, 10, 10) {
    };

    @Test
    public void pointEntersLeavesAndEntersAfterTheDelay() {
        FenceTracker tracker = new FenceTracker("t");
        tracker.setFences(Arrays.asList(square));
        assertEquals(0, tracker.updateCurrentFence(20, 20));
        assertEquals(2, tracker.updateCurrentFence(5, 5));
        assertEquals(3, tracker.updateCurrentFence(6, 6));
        assertEquals(5, tracker.updateCurrentFence(11, 5));
        assertEquals(null, tracker.getCurrentFence());

        FenceTracker delayed = new FenceTracker("d", 2, 2);
        delayed.setFences(Arrays.asList(square));
        assertEquals(1, delayed.updateCurrentFence(1, 1));
        assertFalse(delayed.isInside(30, 30));
        assertEquals(1, delayed.updateCurrentFence(1, 1));
        assertEquals(2, delayed.updateCurrentFence(2, 2));
        assertEquals(3, delayed.updateCurrentFence(3, 3));
        assertEquals(4, delayed.updateCurrentFence(30, 3));
        assertTrue(delayed.isInside(4, 4));
        assertEquals(4, delayed.updateCurrentFence(30, 3));
        assertEquals(5, delayed.updateCurrentFence(30, 3));
    }

    @Test
    public void pointLeavingBeforeTheDelayIsNeverEntered() {
        FenceTracker delayed = new FenceTracker("d", 3, 1);
        delayed.setFences(Arrays.asList(square));
        assertEquals(1, delayed.updateCurrentFence(1, 1));
        assertEquals(0, delayed.updateCurrentFence(50, 50));
        assertEquals(1, delayed.updateCurrentFence(1, 1));
    }
}
