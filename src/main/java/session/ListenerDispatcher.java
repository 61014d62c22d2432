package session;

import app.bluetooth.callbacks.BluetoothEventListener;
import app.callback.CallbackEntry;
import threading.LooperHandleApi;

import java.util.List;

/**
 * 监听器分发器
 * 负责将事件分发给单个监听器
 */
public class ListenerDispatcher extends CallbackEntry {

    /**
     * 构造函数
     * 
     * @param cbk 事件监听器
     * @param d2Context 监听器上下文
     */
    public ListenerDispatcher(BluetoothEventListener cbk, LooperHandleApi d2Context) {
        super(cbk, d2Context);
    }

    /**
     * 事件分发方法
     * 根据事件类型调用监听器相应的回调方法
     * 
     * @param eventType 事件类型（1=设备列表，2=设备事件，3=扫描完成）
     * @param param1 参数1
     * @param param2 参数2
     * @param data 事件数据
     */
    @Override
    public void onEvent(int eventType, int param1, int param2, Object data) {
        // The codes match what SessionCallbacks dispatches: 1 devices, 2 device event, 3 scan
        // complete. Other codes are ignored, and a null device list is not delivered.
        if (eventType == 1) {
            if (data != null) {
                ((BluetoothEventListener) getTarget()).onDevicesFound((List) data);
            }
        } else if (eventType == 2) {
            // 数据为三个 int 的数组
            if (data == null) {
                return;
            }
            // Data must be an int[]. Arrays shorter than three are dropped, and extra entries are
            // ignored.
            int[] eventData = (int[]) data;
            if (eventData.length >= 3) {
                ((BluetoothEventListener) getTarget()).onDeviceEvent(eventData[0], eventData[1], eventData[2]);
            }
        } else if (eventType == 3) {
            ((BluetoothEventListener) getTarget()).onScanComplete();
        }
    }
}
