package com.dalberix.smartcar.network.entry;

import java.util.List;

/**
 * One drive: its start, duration, distance, average speed and the points of its trace.
 */
public class TrackDetail {

    private String start_time;
    private String hours;
    private String distance;
    private String speed;
    private TraceInfo trace;

    public String getStart_time() {
        return start_time;
    }

    public String getHours() {
        return hours;
    }

    public String getDistance() {
        return distance;
    }

    public String getSpeed() {
        return speed;
    }

    public TraceInfo getTrace() {
        return trace;
    }

    public static class TraceInfo {

        private List<CoordsInfo> coords;

        public List<CoordsInfo> getCoords() {
            return coords;
        }

        public static class CoordsInfo {

            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
