package app.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HeadingTrackerTest {
    @Test
    public void yawAboutTheVerticalAxisGivesItsAngleAndNoRotationGivesZero() {
        float s = (float) Math.sin(Math.PI / 4), c = (float) Math.cos(Math.PI / 4);
        float[] level = {0f, 0f, 0f, 1f};
        assertEquals(Math.PI / 2, HeadingTracker.relativeAngle(level, new float[]{0f, 0f, s, c}), 1e-3);
        assertEquals(0, HeadingTracker.relativeAngle(level, level), 1e-9);
    }
}
