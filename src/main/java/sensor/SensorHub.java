package sensor;

import app.motion2.SensorProxy;

/**
 * Pauses the SDK's sensor sampling (app.motion2.SensorProxy) when the client stops, and brings
 * back the mode it had when resumed.
 */
public class SensorHub {
    public static final SensorHub INSTANCE = new SensorHub();
    /** The mode SensorProxy had at pause; -1 while not paused. */
    public int pausedMode = -1;

    public static SensorHub getInstance() {
        return INSTANCE;
    }

    public synchronized void pause() {
        if (pausedMode < 0) {
            SensorProxy proxy = SensorProxy.getInstance();
            pausedMode = SensorProxy.getMode(proxy);
            proxy.postMode(0);
        }
    }

    public synchronized void resume() {
        if (pausedMode >= 0) {
            SensorProxy.getInstance().postMode(pausedMode);
            pausedMode = -1;
        }
    }
}
