package unnamed;

/**
 * Receives the signals of a flowable source: first the subscription, then any number of items,
 * then at most one of error or completion.
 */
public interface Subscriber2<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onError(Throwable error);

    void onComplete();
}
