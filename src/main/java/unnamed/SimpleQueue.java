package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * An unbounded queue that one thread fills and another drains, in first-in first-out order;
 * null values are not allowed.
 */
public final class SimpleQueue<T> implements Queue2<T> {
    public final ConcurrentLinkedQueue<T> items = new ConcurrentLinkedQueue<>();

    /** {@code capacityHint}: the number of items expected at a time; the queue grows past it. */
    public SimpleQueue(int capacityHint) {
    }

    @Override
    public boolean offer(T value) {
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        return items.offer(value);
    }

    @Override
    public T poll() {
        return items.poll();
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
