/*
 * Holds a device's descriptive record with one getter and setter per field: the identifiers devid,
 * ccid and vin, brand and car_model, groupid, a locked value, logo_id, ver, status and several
 * time fields. Every field is a String, including the times and the locked value, so nothing here
 * parses, validates or compares them, and callers must convert them. Because String is
 * serializable, the Serializable marker needs no extra handling.
 */
package com.dalberix.smartcar.network.entry;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * The four time fields active_time, first_bind_time, produce_time and service_time keep
     * whatever text format was stored.
     */
    private String active_time;
    private String brand;
    private String car_model;
    private String ccid;
    private String dev_name;
    private String devid;
    private String first_bind_time;
    private String groupid;
    /**
     * locked is a String rather than a boolean, so a caller must compare text to test it, and it
     * is null while unset.
     */
    private String locked;
    private String logo_id;
    private String produce_time;
    private String service_time;
    private String status;
    private String ver;
    private String vin;

    /**
     * Getters return the stored references directly, and setters assign them without checks, so
     * null passes through in both directions.
     */
    public String getActive_time() {
        return active_time;
    }

    public String getBrand() {
        return brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getCcid() {
        return ccid;
    }

    public String getDev_name() {
        return dev_name;
    }

    public String getDevid() {
        return devid;
    }

    public String getFirst_bind_time() {
        return first_bind_time;
    }

    public String getGroupid() {
        return groupid;
    }


    public String getLocked() {
        return locked;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public String getProduce_time() {
        return produce_time;
    }

    public String getService_time() {
        return service_time;
    }

    public String getStatus() {
        return status;
    }

    public String getVer() {
        return ver;
    }

    public String getVin() {
        return vin;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setFirst_bind_time(String first_bind_time) {
        this.first_bind_time = first_bind_time;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public void setProduce_time(String produce_time) {
        this.produce_time = produce_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
