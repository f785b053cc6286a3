package unnamed;

/**
 * The emitting side of a single-value source (see ThrowingSubscriber): the work it starts ends
 * with exactly one of the two calls, the value or the error.
 */
public interface BidEmitter<T> {
    void onSuccess(T value);

    void onError(Throwable error);

    /** The work to cancel when the observer disposes. */
    void setDisposable(Disposable resource);
}
