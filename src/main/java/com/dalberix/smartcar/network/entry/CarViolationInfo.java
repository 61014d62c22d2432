/*
 * Holds one traffic violation record as eight public String fields. Each field has a getter and a
 * setter that returns this, so a record can be built in one expression, such as new
 * CarViolationInfo().setId(a).setCity(b). toString joins decoded label text with every field
 * value.
 */
package com.dalberix.smartcar.network.entry;

import app.strings.StringDecoder;

public class CarViolationInfo {
    /**
     * The fields are public as well as having accessors, so code can bypass the setters; every
     * value, including price and score, stays text and is never parsed here.
     */
    public String address;
    public String city;
    public String content;
    public String id;
    public String legalnum;
    public String price;
    public String score;
    public String time;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLegalnum() {
        return legalnum;
    }

    public String getPrice() {
        return price;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    /**
     * Each setter stores its value without checks, null included, and returns the same instance so
     * calls can be chained.
     */
    public CarViolationInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public CarViolationInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public CarViolationInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public CarViolationInfo setId(String id) {
        this.id = id;
        return this;
    }

    public CarViolationInfo setLegalnum(String legalnum) {
        this.legalnum = legalnum;
        return this;
    }

    public CarViolationInfo setPrice(String price) {
        this.price = price;
        return this;
    }

    public CarViolationInfo setScore(String score) {
        this.score = score;
        return this;
    }

    public CarViolationInfo setTime(String time) {
        this.time = time;
        return this;
    }

    /**
     * Alternates a decoded label with each field value, putting a single quote after every value
     * and a quote plus closing brace after the last. The order is id, time, address, content,
     * legalnum, price, score, city, which differs from the declaration order. A null field prints
     * as "null" through string concatenation.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + id + "'" +
                StringDecoder.decode("", "") + time + "'" +
                StringDecoder.decode("", "") + address + "'" +
                StringDecoder.decode("", "") + content + "'" +
                StringDecoder.decode("", "") + legalnum + "'" +
                StringDecoder.decode("", "") + price + "'" +
                StringDecoder.decode("", "") + score + "'" +
                StringDecoder.decode("", "") + city + "'}";
    }
}
