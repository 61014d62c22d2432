/*
 * Collects the flag interests of registered FlagListeners and keeps one subscription to the
 * location service that matches their union. addListener and removeListener go through the
 * registry, which wraps each listener in a BitmaskEventHandler via createEntry. onChanged
 * recomputes the OR of all listener types. It then subscribes or unsubscribes this object at
 * LocationServiceHolder. Service callbacks arrive in onConfigChanged and are redispatched as
 * type-1 events, where each handler filters by its own listener's type. The state queries are
 * passed straight to the service holder.
 */
package app.event;

import app.device.AppContext;
import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.service.LocationServiceHolder;
import location.util.BitPacking;
import org.json.JSONObject;
import config.FlagListener;
import app.service.location.FlagSource;
import threading.LooperHandleApi;

import java.util.Set;

public class FeatureController extends CallbackRegistry implements FlagSource, FlagListener {
    // 上一次的状态标志位，用于避免重复注册
    public long previousFlags = 0L;
    // 当前合并后的状态标志位
    public long currentFlags = 0L;

    @Override
    public boolean removeListener(FlagListener listener) {
        return unregister(listener);
    }

    @Override
    public boolean addListener(FlagListener listener, LooperHandleApi context) {
        return register(listener, context);
    }

    /*
     * 创建回调条目
     * 
     * @param entry 用于创建回调条目的标志监听器
     * @param config 应用上下文配置，用于初始化回调条目
     * @return 返回创建的回调条目
     */
    @Override
    public CallbackEntry createEntry(Object entry, LooperHandleApi config) {
        // 调用createHandler方法创建回调条目，并传入entry进行类型转换
        return createHandler((FlagListener) entry, config);
    }

    /**
     * 当发生变化时调用此方法，按需注册或注销监听器。
     */
    @Override
    public void onChanged() {
        // 计算当前的所有标志
        currentFlags = computeFlags();
        // 检查当前是否有标志需要通知，以及是否已经注册过或标志已经改变
        if (currentFlags > 0L && (!active || currentFlags != previousFlags)) {
            // 如果有标志需要通知且未注册或标志已改变，则注册监听器
            active = LocationServiceHolder.getInstance().addListener(this, AppContext.getLooper());
        } else if (currentFlags == 0L) {
            // 如果当前没有任何标志需要通知，则注销监听器
            active = false;
            // Reached only when no listener wants any flag. active is cleared first, so the next
            // non-zero union subscribes again even if it equals previousFlags.
            LocationServiceHolder.getInstance().removeListener(this);
        }
        // 更新之前的标志，以便下次比较
        previousFlags = currentFlags;
    }

    /**
     * 获取标志
     * @return 返回当前的标志状态
     */
    @Override
    public long getType() {
        // The service sees the cached union from the last onChanged, not a fresh computeFlags
        // result, so a listener whose type changes is picked up only on the next onChanged.
        return currentFlags;
    }

    @Override
    public boolean isCached() {
        // These state queries are not cached here; each call reads the current service singleton.
        return LocationServiceHolder.getInstance().isCached();
    }

    @Override
    public boolean isHidden() {
        return LocationServiceHolder.getInstance().isHidden();
    }

    @Override
    public boolean isRunning() {
        return LocationServiceHolder.getInstance().isRunning();
    }

    @Override
    public boolean isLocationDim() {
        return LocationServiceHolder.getInstance().isLocationDim();
    }

    @Override
    public int getFlagCount() {
        return LocationServiceHolder.getInstance().getFlagCount();
    }

    @Override
    public boolean isLocked() {
        return LocationServiceHolder.getInstance().isLocked();
    }

    @Override
    public boolean isPaused() {
        return LocationServiceHolder.getInstance().isPaused();
    }

    @Override
    public boolean isStopped() {
        return LocationServiceHolder.getInstance().isStopped();
    }

    @Override
    public boolean isStarted() {
        return LocationServiceHolder.getInstance().isStarted();
    }

    @Override
    public boolean isSupported() {
        return LocationServiceHolder.getInstance().isSupported();
    }

    @Override
    public boolean isEnabled() {
        return LocationServiceHolder.getInstance().isEnabled();
    }

    /**
     * 计算当前状态标志位
     *
     * @return 返回按位或运算的结果，表示所有监听器标志的合并结果
     */
    public final long computeFlags() {
        // Listeners with types 0b001 and 0b100 give 0b101. An empty target set gives 0, which
        // makes onChanged unsubscribe.
        long computed = 0L;
        // 遍历所有监听器，合并它们的标志位
        for (FlagListener listener : (Set<FlagListener>) getTargets()) {
            computed |= listener.getType();
        }
        return computed;
    }

    /**
     * 创建一个回调处理器。
     *
     * @param listener 一个FlagListener实例，用于处理标志变化的事件。
     * @param context 一个AppContext实例，提供应用上下文环境。
     * @return 一个基于BitmaskEventHandler的CallbackEntry实例。
     */
    public CallbackEntry createHandler(FlagListener listener, LooperHandleApi context) {
        // This is where the entry type is chosen; overriding it changes how every newly registered
        // listener filters events.
        return new BitmaskEventHandler(listener, context);
    }

    /**
     * 当标志发生变化时调用
     *
     * @param flags 新的标志位，表示当前的状态
     * @param data 附加数据的JSON对象，可能包含有关标志变化的额外信息
     */
    @Override
    public void onConfigChanged(long flags, JSONObject data) {
        // The two halves go out as status and flags, in that order, and each BitmaskEventHandler
        // joins them again before comparing them with its listener's type.
        int[] extracted = BitPacking.split(flags);
        dispatchEvent(1, extracted[0], extracted[1], data);
    }
}
