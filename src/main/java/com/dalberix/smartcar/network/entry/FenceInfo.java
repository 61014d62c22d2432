/*
 * Holds one fence record: an fid, a position as lng and lat doubles, a name, a type string, an int
 * fenType, a carno and a radius string, with a getter and setter each and a toString that lists
 * them all. It is Serializable, and every field is a primitive or a String.
 */
package com.dalberix.smartcar.network.entry;

import app.strings.StringDecoder;

import java.io.Serializable;

public class FenceInfo implements Serializable {

    private String fid;
    private double lng;
    private double lat;
    private String name;
    /**
     * type is a String and fenType is an int, and they are set independently; nothing here ties
     * one to the other.
     */
    private String type;
    private int fenType;
    private String carno;
    /**
     * radius is text, so a caller must parse it before doing arithmetic with it and must handle a
     * null or non-numeric value there.
     */
    private String radius;

    public String getCarno() {
        return carno;
    }

    public int getFenType() {
        return fenType;
    }

    public String getFid() {
        return fid;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getRadius() {
        return radius;
    }

    public String getType() {
        return type;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setFenType(int fenType) {
        this.fenType = fenType;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // lng, lat and fenType print bare, while each String field is followed by a single quote;
        // the result ends with a quote and a closing brace.
        return StringDecoder.decode("", "") + fid + "'" +
                StringDecoder.decode("", "") + lng +
                StringDecoder.decode("", "") + lat +
                StringDecoder.decode("", "") + name + "'" +
                StringDecoder.decode("", "") + type + "'" +
                StringDecoder.decode("", "") + fenType +
                StringDecoder.decode("", "") + carno + "'" +
                StringDecoder.decode("", "") + radius + "'}";
    }
}
