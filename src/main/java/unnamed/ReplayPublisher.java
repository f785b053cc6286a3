/*
 * Multicasts one upstream subscription to many subscribers. add replays the buffered items under
 * the publisher's lock and registers the subscriber. The source's callbacks push into the deque
 * and subscriber list under that same lock, and remove drops the upstream once the list empties.
 * Subscribing to and cancelling the source both happen after the lock is released.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the last bufferSize items of its source and hands them to each new subscriber before the
 * live ones. It subscribes to the source only through refCount(): with the first subscriber, and
 * cancels it when the last one leaves. Requests are not counted: items are pushed as they come.
 */
public final class ReplayPublisher<T> implements Subscriber2<T> {
    public final Flowable<T> source;
    public final int bufferSize;
    /**
     * onNext keeps the deque at bufferSize or fewer. It is cleared when the last subscriber
     * leaves, so a later first subscriber starts from an empty replay.
     */
    public final ArrayDeque<T> items = new ArrayDeque<>();
    /**
     * Copy-on-write, so a subscriber that cancels inside onNext (re-entering the lock on the same
     * thread) does not break the loop delivering to it.
     */
    public final List<Subscriber2<? super T>> subscribers = new CopyOnWriteArrayList<>();
    /**
     * Set by onSubscribe and nulled when the last subscriber leaves; add checks for null here to
     * decide whether to connect.
     */
    public Subscription upstream;
    public boolean done;
    public Throwable error;

    public ReplayPublisher(Flowable<T> source, int bufferSize) {
        this.source = source;
        this.bufferSize = bufferSize;
    }

    /** The replayed items, shared among subscribers while at least one is subscribed. */
    public Flowable<T> refCount() {
        return new Flowable<T>() {
            @Override
            protected void subscribeActual(Subscriber2<? super T> subscriber) {
                add(subscriber);
            }
        };
    }

    public void add(Subscriber2<? super T> subscriber) {
        boolean connect;
        // Replay and registration share one lock, so no live item can land between the replayed
        // ones.
        synchronized (this) {
            subscriber.onSubscribe(new Subscription() {
                @Override
                public void request(long n) {
                }

                @Override
                public void cancel() {
                    remove(subscriber);
                }
            });
            for (T item : items) {
                subscriber.onNext(item);
            }
            // A finished source is replayed with its terminal event and the subscriber is not
            // kept, so nothing connects.
            if (done) {
                if (error != null) {
                    subscriber.onError(error);
                } else {
                    subscriber.onComplete();
                }
                return;
            }
            subscribers.add(subscriber);
            // For example, a first subscriber with no upstream makes the size 1, so connect is
            // true. A second subscriber arriving while upstream is set leaves connect false.
            connect = upstream == null && subscribers.size() == 1;
        }
        if (connect) {
            // This runs outside the synchronized block, so the source's callbacks take the lock on
            // their own.
            source.subscribe(this);
        }
    }

    public void remove(Subscriber2<? super T> subscriber) {
        Subscription cancel = null;
        synchronized (this) {
            // Only the removal that empties the list cancels, and only while connected; removing
            // an unknown subscriber changes nothing.
            if (subscribers.remove(subscriber) && subscribers.isEmpty() && upstream != null) {
                cancel = upstream;
                upstream = null;
                items.clear();
            }
        }
        if (cancel != null) {
            cancel.cancel();
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        synchronized (this) {
            upstream = subscription;
        }
        // Asks for everything at once, matching the downstream requests that are ignored.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public synchronized void onNext(T item) {
        // When full, the oldest item goes first. With bufferSize 3 and [a,b,c], adding d leaves
        // [b,c,d].
        if (items.size() == bufferSize) {
            items.poll();
        }
        items.add(item);
        for (Subscriber2<? super T> subscriber : subscribers) {
            subscriber.onNext(item);
        }
    }

    @Override
    public synchronized void onError(Throwable e) {
        // done stays set, so later subscribers get the stored error right after the replay.
        done = true;
        error = e;
        for (Subscriber2<? super T> subscriber : subscribers) {
            subscriber.onError(e);
        }
        subscribers.clear();
    }

    @Override
    public synchronized void onComplete() {
        done = true;
        for (Subscriber2<? super T> subscriber : subscribers) {
            subscriber.onComplete();
        }
        subscribers.clear();
    }
}
