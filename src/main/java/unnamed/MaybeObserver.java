package unnamed;

/**
 * Receives the outcome of a source of at most one value: after onSubscribe, either onSuccess with
 * the value, onComplete without one, or onError.
 */
public interface MaybeObserver<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T value);

    void onError(Throwable e);

    void onComplete();
}
