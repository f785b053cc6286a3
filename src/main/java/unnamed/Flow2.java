package unnamed;

/**
 * A source of items that a Subscriber2 subscribes to; each subscription gets its own stream of
 * onSubscribe, onNext, and one onError or onComplete.
 */
public interface Flow2<T> {
    void subscribe(Subscriber2<? super T> subscriber);
}
