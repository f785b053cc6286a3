/*
 * Keeps the latest value in an atomic reference and relays values through an inner
 * PublishProcessor, which holds the subscribers and their demand. Subscribing registers with it
 * and then replays the current value. onNext stores each value before publishing it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the latest value given to onNext and hands it to each new subscriber, then every later
 * value to the subscribers present at that moment.
 */
public final class BehaviorProcessor<T> extends Flowable<T> {
    public final AtomicReference<T> value = new AtomicReference<>();
    public final PublishProcessor<T> publisher = new PublishProcessor<>();

    public static <T> BehaviorProcessor<T> createDefault(T defaultValue) {
        ObjectHelper.requireNonNull(defaultValue, "defaultValue is null");
        BehaviorProcessor<T> processor = new BehaviorProcessor<>();
        processor.value.set(defaultValue);
        return processor;
    }

    @Override
    protected synchronized void subscribeActual(Subscriber2<? super T> subscriber) {
        // Registers first so the replay below can find this subscriber's subscription.
        // subscribeActual and onNext lock the same instance, so no value is published between the
        // two steps.
        publisher.subscribeActual(subscriber);
        T current = value.get();
        if (current != null) {
            for (PublishProcessor.PublishSubscription<T> subscription : publisher.subscribers) {
                if (subscription.downstream == subscriber && subscription.requested.get() > 0) {
                    // Long.MAX_VALUE stands for unbounded demand and is not counted down; a demand
                    // of 3 leaves 2 after the replay.
                    if (subscription.requested.get() != Long.MAX_VALUE) {
                        subscription.requested.decrementAndGet();
                    }
                    subscription.downstream.onNext(current);
                }
            }
        }
    }

    public synchronized void onNext(T next) {
        ObjectHelper.requireNonNull(next, "onNext called with null");
        value.set(next);
        publisher.onNext(next);
    }

    public void emitIfDistinct(T next) {
        if (!next.equals(value.get())) {
            onNext(next);
        }
    }

    public T getValue() {
        return value.get();
    }
}
