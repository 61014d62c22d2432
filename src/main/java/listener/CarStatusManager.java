package listener;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 车辆状态分发: the screens that show the car status register here; refresh() tells each of them, on the
 * main thread, that the cached status has changed.
 */
public class CarStatusManager {
    private static final CarStatusManager instance = new CarStatusManager();
    private final CopyOnWriteArrayList<CarStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CarStatusManager getInstance() {
        return instance;
    }

    public void register(CarStatusListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(CarStatusListener listener) {
        listeners.remove(listener);
    }

    public void refresh() {
        mainHandler.post(() -> {
            for (CarStatusListener listener : listeners) {
                listener.onCarStatusChanged();
            }
        });
    }
}
