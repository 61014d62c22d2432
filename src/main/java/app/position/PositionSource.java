package app.position;

import app.gnss.GnssFix;
import threading.TaskHandler;

/** A source of position fixes (delegated to by app.service.RouteServiceHolder). */
public interface PositionSource {
    float computeDistance(float first[], float second[]);

    GnssFix getFix(int index);

    void addListener(PositionListener listener);

    void addListenerWithInterval(PositionListener listener, int interval);

    boolean requestFix(PositionListener listener, int first, int second, int third, TaskHandler handler);
}
