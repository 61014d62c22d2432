package com.dalberix.smartcar.network.entry;

import serialization.FieldName;

public class DeviceServiceTime {

    @FieldName("service_time")
    private long serviceTime;

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }
}
