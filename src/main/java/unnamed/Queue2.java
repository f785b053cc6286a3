package unnamed;

/**
 * A simplified interface for a queue-like data holder.
 *
 * @param <T> the value type
 */
public interface Queue2<T> {
    /**
     * Enqueues a single value.
     *
     * @param value the value to enqueue
     * @return whether the value was enqueued
     */
    boolean offer(T value);

    /**
     * Dequeues a value if there is any.
     *
     * @return the dequeued value
     * @throws Exception if something goes wrong while dequeuing a value
     */
    T poll() throws Exception;

    /**
     * Clear the contents of the queue.
     */
    void clear();

    /**
     * Returns true if the queue is empty.
     *
     * @return true if the queue is empty.
     */
    boolean isEmpty();
}
