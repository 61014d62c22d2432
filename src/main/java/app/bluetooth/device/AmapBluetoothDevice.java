package app.bluetooth.device;

import app.device.AppContext;
import platform.status.PlatformStatusProvider;

import java.io.Serializable;

/**
 * Base device record with public mutable fields, serialized together with the BLE and iBeacon
 * subclasses.
 */
public class AmapBluetoothDevice implements Serializable {

    public String name;
    public long mac;
    public boolean bonded, connected;
    /**
     * Stays 127 until a reading is assigned.
     */
    public int rssi = 127;
    public int type;

    // 设备主类型
    public int  mainDeviceType;


    // 设备子类型
    public  int subDeviceType;


    // 本地的UTC时间戳
    public long systemUtcTime;

    // 本地系统时钟时间
    public long systemTickTime;


    /**
     * Stamps both time fields from the SDK clock. Without a clock they stay 0. Deserialization does
     * not run this constructor, so restored objects keep their stored values.
     */
    public AmapBluetoothDevice() {

        PlatformStatusProvider clock = AppContext.getClock();
        if(clock != null) {
            this.systemUtcTime = clock.currentTimeMillis();
            this.systemTickTime = clock.elapsedRealtime();
        }

    }

    @Override
    public String toString() {
        return "AmapBluetoothDevice{" +
                "name=" + name +
                ", mac=" + mac +
                ", bonded=" + bonded +
                ", connected=" + connected +
                ", type=" + type +
                ", rssi=" + rssi +
                ", mainDeviceType=" + mainDeviceType +
                ", subDeviceType=" + subDeviceType +
                ", systemUtcTime=" + systemUtcTime +
                ", systemTickTime=" + systemTickTime +
                '}';
    }
}
