package unnamed;

/**
 * Receives the one result of a single-value source: first onSubscribe, then either onSuccess or
 * onError.
 */
public interface SingleObserver2<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T value);

    void onError(Throwable e);
}
