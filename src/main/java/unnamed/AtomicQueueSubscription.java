package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of the subscriptions that double as a fusable queue and count requests in a long. They are
 * polled, never offered to.
 */
public abstract class AtomicQueueSubscription<T> extends AtomicLong implements Subscriber3<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
