/*
 * Reuses Poolable objects through a queue: get takes a queued object or creates a new one, and
 * offer keeps at most 20, dropping any extra.
 */
package app.pool;

import java.util.Queue;

import com.bumptech.glide.util.Util;

public abstract class ObjectPool {
    public final Queue pool = Util.createQueue(20);

    public abstract Poolable create();

    public void offer(Poolable object) {
        if (this.pool.size() < 20) {
            this.pool.offer(object);
        }
    }

    public Poolable get() {
        Poolable result = (Poolable) this.pool.poll();
        if (result == null) {
            return create();
        }
        return result;
    }
}
