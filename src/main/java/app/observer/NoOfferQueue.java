package app.observer;

import app.queue.CombinedQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base implementation for queues that do NOT allow offer() by queue-producer.
 */
public abstract class NoOfferQueue
        extends AtomicInteger
        implements CombinedQueue {

    @Override
    public final boolean offer(Object value) {
        // Items come in only through subclass internals; any producer offer fails.
        throw new UnsupportedOperationException("Should not be called");
    }
}
