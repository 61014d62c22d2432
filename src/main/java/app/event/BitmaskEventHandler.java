/*
 * Adapts generic callback events to a FlagListener. For type-1 events it packs the two int
 * arguments into one long with BitPacking.join and forwards it, with the optional JSON payload,
 * only when every bit of that long is set in the target's getType(). FeatureController creates one
 * of these for each listener it registers.
 */
package app.event;

import threading.LooperHandleApi;
import app.callback.CallbackEntry;
import location.util.BitPacking;
import org.json.JSONObject;
import config.FlagListener;

public class BitmaskEventHandler extends CallbackEntry {
    public BitmaskEventHandler(FlagListener target, LooperHandleApi context) {
        super(target, context);
    }

    /**
     * 当事件发生时调用
     *
     * 仅处理类型为1的事件：将两个参数组合成位掩码，
     * 若目标对象的标志位包含该位掩码，则通知目标对象。
     *
     * @param eventType 事件的类型标识，用于确定事件的种类
     * @param status 组合位掩码的第一部分
     * @param flags 组合位掩码的第二部分
     * @param data 事件关联的数据对象，可以是JSONObject或null
     */
    @Override
    public void onEvent(int eventType, int status, int flags, Object data) {
        // 检查事件类型是否为我们关心的类型
        if (eventType == 1) {
            // 组合两个参数形成位掩码
            long bitmask = BitPacking.join(status, flags);
            // 尝试将数据对象转换为JSONObject
            JSONObject jsonData = null;
            if (data != null) {
                // A non-null payload that is not a JSONObject throws ClassCastException here.
                jsonData = (JSONObject) data;
            }
            // 检查目标对象的标志位是否包含当前事件的位掩码
            if ((((FlagListener) getTarget()).getType() & bitmask) == bitmask) {
                // 如果条件满足，通知目标对象
                ((FlagListener) getTarget()).onConfigChanged(bitmask, jsonData);
            }
        }
    }
}
