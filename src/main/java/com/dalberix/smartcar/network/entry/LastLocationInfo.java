package com.dalberix.smartcar.network.entry;

/**
 * The car's last reported position.
 */
public class LastLocationInfo {

    private String address;
    private String date;
    private String time;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
