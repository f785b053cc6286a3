package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands one value to the subscriber at its first request, then completes. State: 0 waiting,
 * 1 emitted, 2 cancelled.
 */
public final class ScalarSubscription<T> extends AtomicInteger implements Subscription {
    public final Subscriber2<? super T> subscriber;
    public final T value;

    public ScalarSubscription(Subscriber2<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void request(long n) {
        if (n > 0 && compareAndSet(0, 1)) {
            subscriber.onNext(value);
            if (get() != 2) {
                subscriber.onComplete();
            }
        }
    }

    @Override
    public void cancel() {
        set(2);
    }
}
