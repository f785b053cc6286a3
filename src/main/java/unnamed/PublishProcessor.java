/*
 * Publishes each value to its current subscribers with per-subscriber demand. subscribeActual
 * registers a PublishSubscription in a copy-on-write list and then calls onSubscribe. onNext
 * delivers to each subscription with positive demand and spends one unit of it. request adds
 * demand through a compare-and-set loop, and cancel removes the subscription from the shared list.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands each value given to onNext to the subscribers present at that moment; a subscriber that
 * has not requested a value misses it.
 */
public final class PublishProcessor<T> extends Flowable<T> {
    public final CopyOnWriteArrayList<PublishSubscription<T>> subscribers = new CopyOnWriteArrayList<>();

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        PublishSubscription<T> subscription = new PublishSubscription<>(subscriber, this);
        // The subscription is in the list before onSubscribe runs, so a request made inside
        // onSubscribe already counts for the next onNext.
        subscribers.add(subscription);
        subscriber.onSubscribe(subscription);
    }

    public void onNext(T value) {
        ObjectHelper.requireNonNull(value, "onNext called with null");
        // This loop runs over a snapshot of the copy-on-write list, so a cancel during delivery
        // does not disturb it.
        for (PublishSubscription<T> subscription : subscribers) {
            if (subscription.requested.get() > 0) {
                // Long.MAX_VALUE stands for unbounded demand and is never decremented.
                if (subscription.requested.get() != Long.MAX_VALUE) {
                    subscription.requested.decrementAndGet();
                }
                subscription.downstream.onNext(value);
            }
        }
    }

    public static final class PublishSubscription<T> implements Subscription {
        public final Subscriber2<? super T> downstream;
        public final PublishProcessor<T> parent;
        public final AtomicLong requested = new AtomicLong();

        public PublishSubscription(Subscriber2<? super T> downstream, PublishProcessor<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void request(long n) {
            long current;
            long next;
            do {
                current = requested.get();
                // A sum that wraps past Long.MAX_VALUE comes out smaller than current and is
                // clamped. For example, current = Long.MAX_VALUE - 1 and n = 5 gives
                // Long.MAX_VALUE.
                next = current + n < current ? Long.MAX_VALUE : current + n;
            } while (!requested.compareAndSet(current, next));
        }

        @Override
        public void cancel() {
            parent.subscribers.remove(this);
        }
    }
}
