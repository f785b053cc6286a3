package unnamed;

/**
 * Receives the outcome of a single-value source: onSubscribe first, then exactly one of onSuccess
 * or onError.
 */
public interface SingleObserver<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onError(Throwable e);
}
