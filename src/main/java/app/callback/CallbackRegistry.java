/*
 * Holds the callback entries for one kind of listener in insertion order and sends each event to
 * every entry. Each method that changes or walks the set locks the registry. Subclasses decide how
 * entries are built and what happens when the set changes.
 */
package app.callback;

import threading.LooperHandleApi;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class CallbackRegistry<T> {
    public final Set entries = new LinkedHashSet();
    public volatile boolean active = false;

    public abstract CallbackEntry createEntry(Object owner, LooperHandleApi ctx);

    public abstract void onChanged();

    /**
     * Targets are matched by identity (==), not equals(), so only the same object that was
     * registered can be removed.
     */
    public synchronized boolean unregister(Object callbackToRemove) {
        CallbackEntry existing = findEntry(callbackToRemove);
        if (existing != null) {
            entries.remove(existing);
            onChanged();
            return true;
        }
        return false;
    }

    /**
     * A null callback returns false without calling onChanged. A callback that is already present
     * also returns false but still triggers onChanged.
     */
    public synchronized boolean register(
            Object callbackToRegister, LooperHandleApi ownerUid) {
        boolean wasAdded = false;
        if (callbackToRegister != null) {
            if (findEntry(callbackToRegister) == null) {
                entries.add(createEntry(callbackToRegister, ownerUid));
                wasAdded = true;
            }
            onChanged();
        }
        return wasAdded;
    }

    public synchronized void dispatchEvent(int what, int arg1, int arg2, Object obj) {
        for (Object entryObj : entries) {
            CallbackEntry entry = (CallbackEntry) entryObj;
            entry.deliver(what, arg1, arg2, obj);
        }
    }

    public synchronized void dispatchStatus(int what, Object obj) {
        for (Object entryObj : entries) {
            CallbackEntry entry = (CallbackEntry) entryObj;
            entry.dispatch(what, obj);
        }
    }

    /**
     * Takes no lock itself. The synchronized methods call it while already holding the registry's
     * monitor.
     */
    public final CallbackEntry findEntry(Object target) {
        if (target == null) {
            return null;
        }
        for (Object entryObj : entries) {
            CallbackEntry entry = (CallbackEntry) entryObj;
            if (entry.getTarget() == target) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns a new set, so callers can walk it without the lock while registrations change.
     */
    public synchronized Set<T> getTargets() {
        Set<T> targets = new LinkedHashSet();
        for (Object entryObj : entries) {
            CallbackEntry entry = (CallbackEntry) entryObj;
            targets.add((T) entry.getTarget());
        }
        return targets;
    }

    public synchronized int count() {
        return entries.size();
    }
}
