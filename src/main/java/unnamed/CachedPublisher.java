/*
 * Shares a single upstream subscription among many subscribers, replaying from one growing list.
 * subscribeActual registers a CacheSubscription, then either subscribes to the source (first
 * caller only) or drains the new subscription at once. Each onNext, onError or onComplete stores
 * its signal under the publisher's monitor, then drains every registered subscription. The items
 * list, done and error are the shared state and are read only under that monitor. Each
 * subscription keeps its own read index and demand, and its wip counter lets only one thread emit
 * to it at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Subscribes to its source once, on the first subscriber, and keeps every item it brings. Each
 * subscriber gets all items from the first one on, as it asks for them, then the source's end.
 */
public final class CachedPublisher<T> extends Flowable<T> implements Subscriber2<T> {
    public final Flowable<T> source;
    /**
     * Flipped once, by the first subscriber, so the source is subscribed to a single time.
     */
    public final AtomicBoolean started = new AtomicBoolean();
    public final List<T> items = new ArrayList<>();
    public final List<CacheSubscription<T>> subscribers = new CopyOnWriteArrayList<>();
    /**
     * Written under the publisher's monitor; error is non-null only when the source ended through
     * onError.
     */
    public boolean done;
    public Throwable error;

    public CachedPublisher(Flowable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        CacheSubscription<T> subscription = new CacheSubscription<>(subscriber, this);
        subscriber.onSubscribe(subscription);
        // The subscription is listed before the source starts, so the first subscriber receives
        // what drainAll pushes; later subscribers catch up through their own drain.
        subscribers.add(subscription);
        if (started.compareAndSet(false, true)) {
            source.subscribe(this);
        } else {
            subscription.drain();
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Takes everything the source emits without limit; each subscriber's demand is counted
        // separately in its CacheSubscription.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T item) {
        synchronized (this) {
            // Items are never dropped, so a subscriber arriving late still replays from index 0.
            items.add(item);
        }
        drainAll();
    }

    @Override
    public void onError(Throwable error) {
        synchronized (this) {
            this.error = error;
            done = true;
        }
        drainAll();
    }

    @Override
    public void onComplete() {
        synchronized (this) {
            done = true;
        }
        drainAll();
    }

    public void drainAll() {
        for (CacheSubscription<T> subscription : subscribers) {
            subscription.drain();
        }
    }

    /** One subscriber's pass over the kept items: how far it got and how many more it asked for. */
    public static final class CacheSubscription<T> implements Subscription {
        public final Subscriber2<? super T> downstream;
        public final CachedPublisher<T> parent;
        public final AtomicLong requested = new AtomicLong();
        public final AtomicInteger wip = new AtomicInteger();
        public int index;
        public volatile boolean cancelled;

        public CacheSubscription(Subscriber2<? super T> downstream, CachedPublisher<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void request(long n) {
            // Adds to the outstanding demand, then tries to emit what it now allows.
            CoroutineBuilders.add(requested, n);
            drain();
        }

        @Override
        public void cancel() {
            cancelled = true;
            // Once removed, drainAll no longer reaches it; a drain already running stops at its
            // next cancelled check.
            parent.subscribers.remove(this);
        }

        /** Hands on what was asked for; only one thread drains at a time, the others leave a mark. */
        public void drain() {
            // Only the thread that moves wip from 0 emits; other callers just raise the count so
            // the emitting thread loops again.
            if (wip.getAndIncrement() != 0) {
                return;
            }
            int missed = 1;
            for (;;) {
                for (;;) {
                    if (cancelled) {
                        return;
                    }
                    boolean done;
                    T item;
                    synchronized (parent) {
                        done = parent.done;
                        // Null here means this subscription has caught up with the list, not a
                        // null item.
                        item = index < parent.items.size() ? parent.items.get(index) : null;
                    }
                    if (item == null) {
                        if (done) {
                            // Cancel first so drainAll skips this subscription, then deliver the
                            // terminal signal once.
                            cancel();
                            if (parent.error != null) {
                                downstream.onError(parent.error);
                            } else {
                                downstream.onComplete();
                            }
                            return;
                        }
                        break;
                    }
                    // With no demand left, the item stays unconsumed; the next request resumes
                    // from the same index.
                    if (requested.get() == 0) {
                        break;
                    }
                    index++;
                    // Long.MAX_VALUE means unbounded, so demand is not counted down; after
                    // request(2), two items go out and the third waits.
                    if (requested.get() != Long.MAX_VALUE) {
                        requested.decrementAndGet();
                    }
                    downstream.onNext(item);
                }
                // Subtracts the passes just served; a non-zero result means drain was called
                // meanwhile, so the loop runs again.
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }
    }
}
