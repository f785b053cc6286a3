package unnamed;

/**
 * Observer of a source that ends without values: first onSubscribe, then either onComplete or
 * onError.
 */
public interface CompletableObserver {
    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
