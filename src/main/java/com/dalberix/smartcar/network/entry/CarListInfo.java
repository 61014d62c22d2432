/*
 * Serializable summary row for one car in a list, holding identifiers, brand and model strings, a
 * logo URL and an int car_role, each kept as given.
 */
package com.dalberix.smartcar.network.entry;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one, and copies
 * serialized earlier stop reading.
 */
public class CarListInfo implements Serializable {

    private String carid;
    private String brand;
    private String car_model;
    private String devid;
    private String carno;
    private String lendid;
    /**
     * car_role is the only int field, so it reads 0 rather than null when never set.
     */
    private int car_role;
    private String logo_url;

    public String getCarid() {
        return carid;
    }

    public String getBrand() {
        return brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getDevid() {
        return devid;
    }

    public String getCarno() {
        return carno;
    }

    public String getLendid() {
        return lendid;
    }

    public int getCar_role() {
        return car_role;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setLendid(String lendid) {
        this.lendid = lendid;
    }

    public void setCar_role(int car_role) {
        this.car_role = car_role;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
}
