package app.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RotationVectorCollectorTest {
    @Test
    public void sampleKeepsItsMillisecondTimestamp() {
        RotationVectorCollector collector = new RotationVectorCollector();
        collector.listener.onSensorChanged(15, 0, 1500L, new float[]{0f, 0f, 0f, 1f});
        assertEquals(1500L, collector.samples.get(0).timestampMs);
    }
}
