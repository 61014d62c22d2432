/*
 * Holds one batch of GNSS measurements together with the clock they share, and stamps a wall-clock
 * time and an elapsed-realtime time when the batch is built. toString prints the clock and then
 * one measurement per line.
 */
package app.gnss2;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import app.gnss.GnssMeasurement2;
import app.device.AppContext;

import java.io.Serializable;
import java.util.List;

public class GnssMeasurementsEvent2 implements Serializable {
    public boolean flagged;
    public AmapGnssClock clock;
    public List<GnssMeasurement2> measurements;
    public long receivedAt;
    public long createdAt;

    public GnssMeasurementsEvent2(List<GnssMeasurement2> measurements, AmapGnssClock clock) {
        this.clock = clock;
        this.measurements = measurements;
        receivedAt = AppContext.getClock().currentTimeMillis();
        createdAt = AppContext.getClock().elapsedRealtime();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[ AmapGnssMeasurementsEvent:\n\n");
        // Expects clock and measurements to be non-null; if either is null, a NullPointerException
        // is thrown here.
        builder.append(clock.toString());
        builder.append("\n");
        for (GnssMeasurement2 measurement : measurements) {
            builder.append(measurement.toString());
            builder.append("\n");
        }
        builder.append("]");
        return builder.toString();
    }
}
