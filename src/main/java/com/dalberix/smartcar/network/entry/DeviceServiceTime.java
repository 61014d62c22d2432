/*
 * Holds one service time as a long that Gson maps from the JSON key service_time, with a getter
 * and setter.
 */
package com.dalberix.smartcar.network.entry;

import com.google.gson.annotations.SerializedName;

public class DeviceServiceTime {

    /**
     * It is a long rather than an int, so values beyond 2147483647 fit.
     */
    @SerializedName("service_time")
    private long serviceTime;

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }
}
