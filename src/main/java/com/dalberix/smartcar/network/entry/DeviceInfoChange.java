/*
 * Holds a smaller set of device values as Strings: ccid, dev_name, devid, imei, service_time, sn,
 * status and ver, each with a getter and setter. Compared with DeviceInfo it adds imei and sn, and
 * it lacks brand, car_model, groupid, locked, logo_id, vin and three time fields. The two classes
 * share no type, so values must be copied between them by hand.
 */
package com.dalberix.smartcar.network.entry;

import java.io.Serializable;

public class DeviceInfoChange implements Serializable {

    private String ccid;
    private String dev_name;
    private String devid;
    private String imei;
    /**
     * service_time is text here, while DeviceServiceTime holds the same key as a long.
     */
    private String service_time;
    private String sn;
    private String status;
    private String ver;

    public String getCcid() {
        return ccid;
    }

    public String getDev_name() {
        return dev_name;
    }

    public String getDevid() {
        return devid;
    }

    public String getImei() {
        return imei;
    }

    public String getService_time() {
        return service_time;
    }

    public String getSn() {
        return sn;
    }

    public String getStatus() {
        return status;
    }

    public String getVer() {
        return ver;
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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
