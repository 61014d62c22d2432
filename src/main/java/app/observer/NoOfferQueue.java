package app.observer;

import io.reactivex.rxjava3.operators.SimplePlainQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base implementation for queues that do NOT allow offer() by queue-producer.
 */
public abstract class NoOfferQueue
        extends AtomicInteger
        implements SimplePlainQueue {

    @Override
    public final boolean offer(Object value) {
        // Items come in only through subclass internals; any producer offer fails.
        throw new UnsupportedOperationException("Should not be called");
    }
}
