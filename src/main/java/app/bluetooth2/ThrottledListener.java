/*
 * Delivers events to an ExpiringSigItem only when the event mask lies within the item's mask and
 * more than the item's interval has passed since its last delivery. Events that arrive inside the
 * window are dropped, not queued.
 */
package app.bluetooth2;

import app.callback.CallbackEntry;
import app.meltatix.api.ExpiringSigItem;
import threading.LooperHandleApi;
import app.device.AppContext;

import java.util.List;

/**
 * 节流监听器
 */
public class ThrottledListener extends CallbackEntry {

    /**
     * Starts at 0, so the first event passes whenever the clock reading exceeds the interval.
     */
    public long lastUpdateTime = 0L;

    public ThrottledListener(ExpiringSigItem target, LooperHandleApi context) {
        super(target, context);
    }

    @Override
    public void onEvent(int eventType, int eventMask, int eventFlag, Object payload) {
        if (eventType != 1) return;

        // 根据请求掩码过滤
        if ((((ExpiringSigItem) getTarget()).getCount() & eventMask) != eventMask) return;

        // 再检查时间限制
        long now = AppContext.getClock().now();
        long diff = now - lastUpdateTime;

        // The comparison is strictly greater than. With an interval of 1000 and a last delivery at
        // 5000, events at 5800 or 6000 are dropped and one at 6001 is delivered.
        if (diff > ((ExpiringSigItem) getTarget()).getExpireTime()) {
            List stats = null;
            if (payload instanceof List) {
                stats = (List) payload;
            }
            ((ExpiringSigItem) getTarget()).fill(eventMask,stats);
            lastUpdateTime = now;
        }
    }
}
