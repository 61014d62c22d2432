package com.app.gnss.models;

/** One access point or cell of the offline data: id, position in millionths of a degree, accuracy, confidence. */
public class ScanRecord {
    public final long id;
    public final int lat;
    public final int lng;
    public final float accuracy;
    public final short confidence;

    public ScanRecord(long id, int lat, int lng, float accuracy, short confidence) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
        this.confidence = confidence;
    }

    public long getId() {
        return id;
    }

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public short getConfidence() {
        return confidence;
    }
}
