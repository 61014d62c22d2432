/*
 * Groups pooled values under Poolable keys and orders the groups in a circular doubly linked list
 * around a sentinel head. put inserts new groups just after head, and get moves the group it reads
 * to the tail. removeLast takes values starting from the head side, so groups least recently read
 * by get are drained first. Within a group, values come back last in, first out.
 */
package app.pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap {
    public final LinkedEntry head = new LinkedEntry();
    public final Map keyToEntry = new HashMap();

    public static class LinkedEntry {
        public final Object key;
        /**
         * The self-links let unlink run on a fresh entry without effect, as moveToHead does for
         * new entries.
         */
        public LinkedEntry next = this;
        public LinkedEntry prev = this;
        public List values;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(Object key) {
            this.key = key;
        }

        public void add(Object value) {
            if (this.values == null) {
                this.values = new ArrayList();
            }
            this.values.add(value);
        }

        public Object pop() {
            int valueSize = size();
            return valueSize > 0 ? this.values.remove(valueSize - 1) : null;
        }

        public int size() {
            return this.values != null ? this.values.size() : 0;
        }
    }

    public static void link(LinkedEntry entry) {
        entry.prev.next = entry;
        entry.next.prev = entry;
    }

    public static void unlink(LinkedEntry entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    public final void moveToHead(LinkedEntry entry) {
        unlink(entry);
        entry.next = this.head.next;
        entry.prev = this.head;
        link(entry);
    }

    public final void moveToTail(LinkedEntry entry) {
        unlink(entry);
        entry.next = this.head;
        entry.prev = this.head.prev;
        link(entry);
    }

    /**
     * The map keeps the first key instance it saw, so an equal key passed in later is recycled. A
     * miss still creates an empty group and returns null; removeLast prunes it later.
     */
    public Object get(Poolable key) {
        LinkedEntry entry = (LinkedEntry) this.keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            this.keyToEntry.put(key, entry);
        } else {
            key.recycle();
        }
        moveToTail(entry);
        return entry.pop();
    }

    public void put(Poolable key, Object value) {
        LinkedEntry entry = (LinkedEntry) this.keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            moveToHead(entry);
            this.keyToEntry.put(key, entry);
        } else {
            key.recycle();
        }
        entry.add(value);
    }

    /**
     * Example: put(A,x) then put(B,y) gives head,B,A; get(A) keeps A at the tail, so removeLast
     * returns y from B. Empty groups met along the way are unlinked and dropped from the map, and
     * their keys are recycled.
     */
    public Object removeLast() {
        for (LinkedEntry last = this.head.next; !last.equals(this.head); last = last.next) {
            Object removed = last.pop();
            if (removed != null) {
                return removed;
            }
            unlink(last);
            this.keyToEntry.remove(last.key);
            ((Poolable) last.key).recycle();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        for (LinkedEntry current = this.head.prev; !current.equals(this.head); current = current.prev) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
        }
        if (hadAtLeastOneItem) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }
}
