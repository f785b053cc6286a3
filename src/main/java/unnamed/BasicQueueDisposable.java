package unnamed;

/**
 * Base of the fusable disposables that are polled, never offered to.
 */
public abstract class BasicQueueDisposable<T> implements QueueDisposable<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
