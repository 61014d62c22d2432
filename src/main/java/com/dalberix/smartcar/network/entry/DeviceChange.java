/*
 * Carries a single int order status with a getter and setter; it reads 0 until set.
 */
package com.dalberix.smartcar.network.entry;

public class DeviceChange {

    private int order_status;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }
}
