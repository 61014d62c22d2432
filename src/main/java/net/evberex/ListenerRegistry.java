/*
 * Holds one static copy-on-write list of Listener objects, with size and index lookup.
 */
package net.evberex;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerRegistry {

    public static final CopyOnWriteArrayList<Listener> listeners
            = new CopyOnWriteArrayList<Listener>();

    public static int getListenerCount() {
        return listeners.size();
    }

    public static Listener getListener(int idx) {
        return listeners.get(idx);
    }
}
