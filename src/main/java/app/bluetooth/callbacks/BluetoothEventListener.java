/*
 * Declares callbacks for per-device events, found device lists and scan completion.
 */
package app.bluetooth.callbacks;

import java.util.List;

// 设备事件监听器
public interface BluetoothEventListener {
    void onDeviceEvent(int event, int pos, int count);
    void onDevicesFound(List deviceList);
    void onScanComplete();
}
