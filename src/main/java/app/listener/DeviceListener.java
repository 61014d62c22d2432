package app.listener;

/**
 * 蓝牙设备设置回包: the device's result code for the automatic setting (10000 and -10000 are refusals),
 * with the count and total the device reported.
 */
public interface DeviceListener {
    void onResult(int result, int count, int total);
}
