package unnamed;

/**
 * Stand-in for the reactive library's QueueSubscription (its fusable queue subscription), as far as
 * it is used here: a queue that may be offered items.
 */
public interface QueueSubscription<T> {
    /** Adds an item; false when the queue refuses it. */
    boolean offer(T value);
}
