package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The store list's navigation offsets a store's coordinates and reads them back latitude first. */
public class CoordinateConverterTest {

    @Test
    public void offsetCoordinateGivesLatitudeThenLongitude() {
        // In Beijing the offset is about -0.006 degrees of latitude and -0.0065 of longitude.
        double[] offset = CoordinateConverter.offsetCoordinate(39.915, 116.404);
        assertEquals(39.915 - 0.006, offset[0], 0.001);
        assertEquals(116.404 - 0.0065, offset[1], 0.001);
    }
}
