/*
 * Wraps the registry's position source in a static instance that implements PositionSource and
 * forwards distance queries, fix lookups, listener registration and fix requests to it. The source
 * is created once, on the first call through getValue, and then cached.
 */
package app.service;

import app.device.AppContext;
import app.gnss.GnssFix;
import threading.TaskHandler;
import app.position.PositionListener;
import app.position.PositionSource;

public class RouteServiceHolder extends LazySingleton implements PositionSource {

    public static final RouteServiceHolder INSTANCE = new RouteServiceHolder();

    public static RouteServiceHolder getInstance() {
        return RouteServiceHolder.INSTANCE;
    }

    @Override
    public float computeDistance(float first[], float second[]) {
        // Both arrays go to the source as given; this holder does not check their length or
        // whether they are null.
        return ((PositionSource) getValue()).computeDistance(first, second);
    }

    @Override
    public Object createInstance() {
        return createService();
    }

    public PositionSource createService() {
        return AppContext.getServices().getPositionSource();
    }

    @Override
    public GnssFix getFix(
            int index) {
        return ((PositionSource) getValue()).getFix(index);
    }

    @Override
    public void addListener(PositionListener listener) {
        ((PositionSource) getValue()).addListener(listener);
    }

    @Override
    public void addListenerWithInterval(PositionListener listener, int interval) {
        ((PositionSource) getValue()).addListenerWithInterval(listener, interval);
    }

    @Override
    public boolean requestFix(PositionListener listener, int first, int second, int third,
                              TaskHandler handler) {
        // The three ints and the handler are forwarded in the same order. The meaning of each
        // value therefore rests entirely with the cached source.
        return ((PositionSource) getValue()).requestFix(listener, first, second, third, handler);
    }
}
