package app.gnss2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GnssSignalInfoTest {
    @Test
    public void glonassWithoutCarrierGetsItsChannelFrequency() {
        // GLONASS slot 1 (channel +1) with no carrier reported: 1602 MHz + 0.5625 MHz.
        GnssSignalInfo info = new GnssSignalInfo(3, 0f, "C", 1, 0L);
        assertEquals("1C", info.getLabel());
        assertEquals(1.6025625E9, info.getFrequency(), 1000.0);
    }
}
