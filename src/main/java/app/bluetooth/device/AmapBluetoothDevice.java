package app.bluetooth.device;

import context.AppContext;
import host.config.HostInfo;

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
     * Stamps both time fields from host info. Without host info they stay 0. Deserialization does
     * not run this constructor, so restored objects keep their stored values.
     */
    public AmapBluetoothDevice() {

        HostInfo hostInfo = AppContext.getHostInfo();
        if(hostInfo != null) {
            this.systemUtcTime = hostInfo.getFreeSpace();
            this.systemTickTime = hostInfo.getUptime();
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
