/*
 * Passes type-1 events on to the wrapped SigItem only when every bit of the event mask is also in
 * the item's own mask. A payload that is not a List reaches fill as null. Any exception, including
 * a failed cast, is logged and does not leave onEvent.
 */
package app.bluetooth2;

import app.callback.CallbackEntry;
import app.meltatix.api.SigItem;
import threading.LooperHandleApi;
import log.Log2;

import java.util.List;

/**
 * Wrapper that forwards bluetooth events to the wrapped SigItem
 * 封装器，将蓝牙事件转发给所包装的 SigItem
 */
public class BluetoothListenerWrapper extends CallbackEntry {

    public BluetoothListenerWrapper(SigItem target, LooperHandleApi context) {
        super(target, context);
    }

    @Override
    public void onEvent(int eventType, int eventMask, int eventFlag, Object payload) {
        try {
            if (eventType != 1) return;

            // 事件掩码必须全部包含在目标的掩码中
            int requiredMask = ((SigItem) getTarget()).getCount();
            // For example, an item mask of 3 accepts event mask 1 but not 4, because 3 & 4 is 0.
            // An event mask of 0 always passes.
            if ((requiredMask & eventMask) != eventMask) return;

            List stats = null;
            if (payload instanceof List) {
                stats = (List) payload;
            }

            ((SigItem) getTarget()).fill(eventMask, stats);

        } catch (Exception e) {
            Log2.errorWithThrowable("BluetoothListenerWrapper", e);
        }
    }
}
