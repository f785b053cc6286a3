package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the subscriptions that double as a fusable queue and keep their state in an int. They
 * are polled, never offered to.
 */
public abstract class AtomicSubscriptionBase<T> extends AtomicInteger implements Subscriber3<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
