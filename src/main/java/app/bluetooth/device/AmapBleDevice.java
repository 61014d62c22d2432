/*
 * Adds a raw byte payload and a transmit power field to the Bluetooth device record used for BLE
 * devices. Construction runs the parent constructor, which stamps both time fields from the clock.
 * toString adds txPower after rssi.
 */
package app.bluetooth.device;

import java.io.Serializable;

public class AmapBleDevice extends AmapBluetoothDevice implements Serializable {

    /**
     * Stored as given; toString leaves it out.
     */
    public byte[] rawData;

    /**
     * Starts at 127, the same starting value as the inherited rssi.
     */
    public  int txPower  = 127; // 设备发射功率

    @Override
    public String toString() {
        return "AmapBLEDevice{" +
                ", name=" + name +
                ", mac=" + mac +
                ", bonded=" + bonded +
                ", connected=" + connected +
                ", rssi=" + rssi +
                ", txPower=" + txPower +
                ", type=" + type +
                ", mainDeviceType=" + mainDeviceType +
                ", subDeviceType=" + subDeviceType +
                ", systemUtcTime=" + systemUtcTime +
                ", systemTickTime=" + systemTickTime +
                '}';
    }
}
