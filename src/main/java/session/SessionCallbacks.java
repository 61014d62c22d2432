/*
 * Fan-out registry between the search service and many BluetoothEventListeners. Service callbacks
 * are forwarded through dispatchStatus with event codes 1, 2 and 3 to entries that each wrap a
 * listener in a ListenerDispatcher. Query methods pass straight through to the SearchServiceHolder
 * instance. onChanged registers this object with the service once listeners exist and unregisters
 * it when the count reaches zero.
 */
package session;

import app.bluetooth.callbacks.BluetoothController;
import app.bluetooth.callbacks.BluetoothEventListener;
import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.device.AppContext;
import threading.LooperHandleApi;
import app.service.SearchServiceHolder;

import java.util.List;

/**
 * 会话监听器类
 * 
 * 把服务的事件转发给所有注册的监听器，查询类方法直接委托给服务。
 * 有监听器时向服务注册自身，没有监听器时从服务注销自身。
 */
public class SessionCallbacks extends CallbackRegistry implements BluetoothEventListener, BluetoothController {

    @Override
    public String getAddress() {
        return SearchServiceHolder.getInstance().getAddress();
    }

    /**
     * 创建新的回调条目
     * 
     * @param object 监听器对象
     * @param d2Context 监听器上下文
     * @return 创建的ListenerDispatcher实例
     */
    @Override
    public CallbackEntry createEntry(Object object, LooperHandleApi d2Context) {
        // The cast expects a BluetoothEventListener, as addListenerWithFilter passes; any other
        // type throws ClassCastException.
        return createSession((BluetoothEventListener) object, d2Context);
    }

    /**
     * 当注册的监听器数量发生变化时被调用
     * 
     * - 当有监听器注册且尚未注册到服务时，向服务注册本对象
     * - 当没有监听器且已注册到服务时，从服务注销本对象
     */
    @Override
    public void onChanged() {
        // active holds the service registration result, so a failed addListenerWithFilter leaves
        // it false and the next onChanged with listeners tries again.
        if (count() > 0 && !active) {
            active = SearchServiceHolder.getInstance().addListenerWithFilter(this, AppContext.getLooper());
        } else if (count() == 0 && active) {
            // The flag is cleared before the service call, so state reads as unregistered even if
            // removeListener throws.
            active = false;
            SearchServiceHolder.getInstance().removeListener(this);
        }
    }

    @Override
    public int getState() {
        return SearchServiceHolder.getInstance().getState();
    }

    /**
     * 注销监听器
     * 
     * @param listener 要注销的监听器
     * @return 注销操作的结果
     */
    @Override
    public boolean removeListener(BluetoothEventListener listener) {
        return unregister(listener);
    }

    /**
     * 将事件分发到所有已注册的监听器
     */
    @Override
    public void onDeviceEvent(int deviceEventCode, int eventType, int status) {
        // The three values are packed in order into an int array, which ListenerDispatcher unpacks
        // back into onDeviceEvent arguments for type 2.
        dispatchStatus(2, new int[]{deviceEventCode, eventType, status});
    }

    /**
     * 创建新的会话条目
     * 
     * @param listener 事件监听器
     * @param d2Context 监听器上下文
     * @return 创建的会话条目
     */
    public CallbackEntry createSession(BluetoothEventListener listener, LooperHandleApi d2Context) {
        return new ListenerDispatcher(listener, d2Context);
    }

    @Override
    public int getScanMode() {
        return SearchServiceHolder.getInstance().getScanMode();
    }

    @Override
    public List getDevices() {
        return SearchServiceHolder.getInstance().getDevices();
    }

    @Override
    public boolean isDiscovering() {
        return SearchServiceHolder.getInstance().isDiscovering();
    }

    /**
     * 注册监听器
     * 
     * @param listener 要添加的监听器
     * @param d2Context 监听器上下文
     * @return 添加操作的结果
     */
    @Override
    public boolean addListenerWithFilter(BluetoothEventListener listener, LooperHandleApi d2Context) {
        return register(listener, d2Context);
    }

    /**
     * 通知所有监听器扫描已完成
     */
    @Override
    public void onScanComplete() {
        // Type 3 carries no data; the dispatcher calls onScanComplete regardless.
        dispatchStatus(3, null);
    }

    /**
     * 将设备列表分发给所有已注册的监听器
     * 
     * @param devices 设备列表
     */
    @Override
    public void onDevicesFound(List devices) {
        // A null list is still dispatched, but ListenerDispatcher skips type 1 when data is null,
        // so listeners receive nothing.
        dispatchStatus(1, devices);
    }

    @Override
    public int getMaxDevices() {
        return SearchServiceHolder.getInstance().getMaxDevices();
    }
}
