/*
 * Adds iBeacon identity fields and a distance to the BLE device record. The shown code only stores
 * these values and does not compute distance from rssi or txPower. toString puts uuid, major and
 * minor first, then the inherited fields, txPower and distance.
 */
package app.bluetooth.device;

import java.io.Serializable;

public class AmapIBeaconDevice extends AmapBleDevice implements Serializable {


    public double distance; // 设备IBeacon距离
    public String uuid; // iBeacon uuid
    public int major; // iBeacon major
    public int minor; // iBeacon minor

    /**
     * rawData is left out of the string, as it is in the parent.
     */
    @Override
    public String toString() {
        return "AmapIBeaconDevice{" +
                "uuid=" + uuid +
                ", major=" + major +
                ", minor=" + minor +
                ", name=" + name +
                ", mac=" + mac +
                ", bonded=" + bonded +
                ", connected=" + connected +
                ", rssi=" + rssi +
                ", txPower=" + txPower +
                ", distance=" + distance +
                ", type=" + type +
                ", mainDeviceType=" + mainDeviceType +
                ", subDeviceType=" + subDeviceType +
                ", systemUtcTime=" + systemUtcTime +
                ", systemTickTime=" + systemTickTime +
                '}';
    }
}
