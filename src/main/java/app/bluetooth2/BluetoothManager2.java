/*
 * Merges many SigItem subscribers into one registration with the OverlayServiceHolder singleton,
 * then fans the returned data back out to them. Plain items added through tryAdd are ORed into
 * mergedMask, and this object reports that mask as its own getCount when it adds itself to the
 * holder. Data arriving in fill is dispatched to BluetoothListenerWrapper entries, which hand it
 * only to items whose mask covers it. Expiring items go to IntervalListenerSet instead, which
 * registers one proxy item carrying the smallest interval and relies on ModeChangeListener to redo
 * that registration on flag 256.
 */
package app.bluetooth2;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.service.OverlayServiceHolder;
import app.meltatix.api.ExpiringSigItem;
import app.meltatix.api.SigItem;
import app.meltatix.api.SigStore;
import app.device.AppContext;
import config.FlagListener;
import log.Log2;
import threading.LooperHandleApi;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 蓝牙管理器
 */
public class BluetoothManager2 extends CallbackRegistry implements SigItem, SigStore {
    /**
     * Mask from the previous onChanged pass. A new mask that differs from it makes onChanged add
     * this object to the holder again, even while active.
     */
    public int lastCombinedState;
    /**
     * Cached OR of all plain items' masks, returned by getCount; it is 0 when no plain item is
     * registered.
     */
    public int mergedMask;
    /**
     * Separate registry for ExpiringSigItem subscribers, so their data can be throttled per item
     * rather than merged into mergedMask.
     */
    public final IntervalListenerSet tierListeners;
    public final ModeChangeListener modeMonitor;

    public BluetoothManager2() {
        this.lastCombinedState = 0;
        this.mergedMask = 0;
        this.tierListeners = new IntervalListenerSet();
        this.modeMonitor = new ModeChangeListener();
    }

    // 合并多个 SigItem 的蓝牙需求掩码
    public final int combinedMask() {
        int mask = 0;
        // Starts from 0, so an empty registry yields 0; for example, items with masks 1 and 2 give
        // 3.
        for (SigItem sig : (Set<SigItem>) getTargets()) {
            mask |= sig.getCount(); // 聚合所有注册项的 countMask
        }
        return mask;
    }

    /**
     * Plain items join this registry itself, so createEntry wraps each one and combinedMask counts
     * it; tryUpdate sends expiring items to tierListeners instead.
     */
    @Override
    public boolean tryAdd(SigItem sig, LooperHandleApi context) {
        return register(sig,context);
    }

    @Override
    public boolean tryUpdate(ExpiringSigItem sig, LooperHandleApi context) {
        return tierListeners.registerListener(sig, context);
    }

    @Override
    public boolean remove(SigItem sig) {
        return this.unregister(sig);
    }

    @Override
    public boolean removeExpired(ExpiringSigItem sig) {
        return tierListeners.unregisterListener(sig);
    }

    @Override
    public void onChanged() {
        this.mergedMask = combinedMask();
        // Adds this object to the holder again when the mask is non-zero and it is either inactive
        // or changed. For example, a mask moving from 1 to 3 while active calls tryAdd again,
        // while an unchanged 3 does nothing. The tryAdd result becomes active, so a refused add is
        // retried on the next change.
        if (this.mergedMask > 0 && (!this.active || this.mergedMask != this.lastCombinedState)) {
            // 尝试将自己加入 OverlayServiceHolder
            this.active = OverlayServiceHolder.getInstance().tryAdd(this,AppContext.getLooper());
        } else if (this.mergedMask == 0) {
            // 无需求，从 Holder 中移除
            this.active = false;
            OverlayServiceHolder.getInstance().remove(this);
        }
        // Saved after both branches so the next pass compares against this mask. Every change to
        // plain items also runs tierListeners.onChanged, which returns early when its minimum and
        // registration are unchanged.
        lastCombinedState = this.mergedMask;
        // 初始化/更新 tier 变化检测
        tierListeners.onChanged();
    }

    @Override
    public CallbackEntry createEntry(Object sig, LooperHandleApi context) {
        return createWrapper((SigItem) sig, context);
    }

    /**
     * Each plain item gets a BluetoothListenerWrapper, which drops events whose mask the item does
     * not fully cover.
     */
    public CallbackEntry createWrapper(SigItem sig, LooperHandleApi context) {
        return new BluetoothListenerWrapper(sig, context);
    }

    /**
     * The holder sees the union of all plain items' needs through this value, which only onChanged
     * refreshes.
     */
    @Override
    public int getCount() {
        return this.mergedMask;
    }

    @Override
    public void fill(int eventMask, List listData) {
            // The holder's data is re-dispatched as event type 1 with flag 0; type 1 is the only
            // type BluetoothListenerWrapper acts on.
            this.dispatchEvent(1,eventMask,0,listData);
    }

    /**
     * This query and the listing queries below go straight to the holder singleton, and this
     * object keeps no state of its own for them.
     */
    @Override
    public boolean isReady() {
        return OverlayServiceHolder.getInstance().isReady();
    }

    @Override
    public boolean isEmpty() {
        return OverlayServiceHolder.getInstance().isEmpty();
    }

    @Override
    public boolean isOpen() {
        return OverlayServiceHolder.getInstance().isOpen();
    }

    @Override
    public List listSigs(int type) {
        return OverlayServiceHolder.getInstance().listSigs(type);
    }

    /**
     * 监听蓝牙模式变化，收到时让 tierListeners 重新评估注册
     */
    public class ModeChangeListener implements FlagListener {
        /**
         * Keeps registerModeListener and unregisterModeListener idempotent: the listener is added
         * to device state once, and is removed only if it was added.
         */
        public boolean isRegistered = false;

        /**
         * Only code 256, the same value getType returns, is acted on. The non-forced refresh
         * re-registers sub even when the minimum is unchanged, and it never touches the mode
         * subscription.
         */
        @Override
        public void onConfigChanged(long mode_code, JSONObject extension) {
            if (mode_code != 256L) return;
            Log2.info("bluemgr","bluetooth mode change");
            // 模式变化，重新评估时间档位与注册
            tierListeners.updateRegistration(false);
        }

        @Override
        public long getType() {
            return 256L;
        }

        public void registerModeListener() {
            if (isRegistered) return;
            AppContext.getDeviceState().addListener(this, AppContext.getLooper());
            isRegistered = true;
        }

        public void unregisterModeListener() {
            if (!isRegistered) return;
            AppContext.getDeviceState().removeListener(this);
            isRegistered = false;
        }
    }

    /**
     * 管理所有基于间隔的监听器，并按其中最小的间隔注册到 Holder
     */
    public class IntervalListenerSet extends CallbackRegistry {
        /**
         * Smallest getExpireTime among the registered items, or Long.MAX_VALUE when there are
         * none. sub reads this field live, so a new minimum shows through sub without rebuilding
         * it.
         */
        public long minInterval;
        public boolean isRegistered;
        /**
         * The single proxy registered with the holder on behalf of every expiring item: a fixed
         * mask of 2 plus the current minInterval.
         */
        public ExpiringSigItem sub;

        public IntervalListenerSet() {
            this.minInterval = Long.MAX_VALUE;
            this.isRegistered = false;
            this.sub = new ExpiringSigItem() {
                @Override
                public long getExpireTime() {
                    return minInterval;
                }

                @Override
                public int getCount() {
                    // The mask is 2 whatever the member items request. A ThrottledListener whose
                    // item mask is 1 fails its mask check for mask-2 events, because 1 & 2 is 0.
                    return 2;
                }

                @Override
                public void fill(int eventMask, List listData) {
                    // Holder data is dispatched as event type 1 to this set's ThrottledListener
                    // entries.
                    dispatchEvent(1,eventMask,0,listData);
                }
            };
        }

        @Override
        public CallbackEntry createEntry(Object sig, LooperHandleApi context) {
            return createWrapper((ExpiringSigItem) sig, context);
        }

        public CallbackEntry createWrapper(ExpiringSigItem sig, LooperHandleApi context) {
            // Each expiring item is throttled to its own interval, even though the holder is only
            // given the smallest one.
            return new ThrottledListener(sig, context);
        }

        @Override
        public void onChanged() {
            // Forced refresh: it skips the work when nothing changed, and it is the only mode that
            // adds or removes the mode listener.
            updateRegistration(true);
        }

        public boolean unregisterListener(ExpiringSigItem sig) {
            return unregister(sig);
        }

        public boolean registerListener(ExpiringSigItem sig, LooperHandleApi context) {
            return register(sig, context);
        }

        // 刷新 subscription 并在有/无任一 tier listener 时注册/取消注册到 OverlayServiceHolder
        public final void updateRegistration(boolean force) {
            int listenerCount = this.count();
            if (listenerCount > 0) {
                long currentMin = Long.MAX_VALUE;
                for (ExpiringSigItem sig : (Set<ExpiringSigItem>) getTargets()) {
                    // For example, items with intervals 5000 and 1000 give a currentMin of 1000.
                    // Adding an item with 500 lowers it to 500, so the forced check below no
                    // longer returns early.
                    currentMin = Math.min(currentMin, sig.getExpireTime());
                }

                // 如果 minInterval 没变且相关状态一致，则不用重复注册/移除
                if (force && isRegistered && currentMin == minInterval) return;

                // Assigned before tryUpdate, because sub's getExpireTime reads this field and so
                // already reports the new minimum when sub is passed on.
                minInterval = currentMin;

                // 从 Holder 移除旧的后注册新的
                OverlayServiceHolder.getInstance().removeExpired(sub);
                // Removing and then adding redoes the registration even if sub was already held.
                // The result becomes isRegistered, so after a refused add the next forced call
                // does not return early and tries again.
                isRegistered = OverlayServiceHolder.getInstance().tryUpdate(sub,AppContext.getLooper());

                // registerModeListener ignores repeat calls, so forcing on every change registers
                // the mode listener only once.
                if (force) modeMonitor.registerModeListener();

            } else {
                // 没有任何 tier listener，取消注册
                if (force && !isRegistered) {
                    // Nothing is registered and nothing needs undoing, so a forced call skips
                    // removing sub from the holder.
                    isRegistered = false;
                    return;
                }
                // Clears the holder entry and resets minInterval to the empty-state value before
                // the next registration.
                OverlayServiceHolder.getInstance().removeExpired(sub);
                minInterval = Long.MAX_VALUE;
                isRegistered = false;
                if (force) modeMonitor.unregisterModeListener();
            }
        }
    }
}
