package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs the callable for each subscriber and emits its result, when asked, then completes; a
 * callable that throws ends the subscriber with that error.
 */
public final class CallablePublisher<T> extends Flowable<T> {
    public final Callable<? extends T> callable;

    public CallablePublisher(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        T value;
        try {
            value = callable.call();
        } catch (Throwable e) {
            CoroutineBuilders.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
            return;
        }
        subscriber.onSubscribe(new ScalarSubscription<T>(subscriber, value));
    }
}
