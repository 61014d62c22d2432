package app.bluetooth;

import android.location.GnssMeasurementRequest;

/** Builds GNSS measurement requests (API 31+). */
public abstract class MeasurementRequestBuilders {
    public static GnssMeasurementRequest.Builder newBuilder() {
        return new GnssMeasurementRequest.Builder();
    }
}
