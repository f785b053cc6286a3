/*
 * Shares one upstream Source among many observers through a PublishState that receives values only
 * after connect. subscribeActual adds each observer's PublishSubscription to the current state's
 * copy-on-write array, creating the state when the slot is empty. connect replaces a missing or
 * terminated state and subscribes it upstream once. On termination the state swaps its array for
 * TERMINATED and relays the signal, so later subscribers to that state are terminated at once.
 * onEvent or dispose clears the slot so that a fresh state can follow.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSource<T> extends ConnectableSource<T> implements EventListener2<Disposable> {

    public final Source<T> source;
    public final AtomicReference<PublishState<T>> current;


    public PublishSource(Source<T> source) {
        this.source = source;
        this.current = new AtomicReference<>();
    }


    @Override
    @SuppressWarnings("unchecked")
    public void subscribeActual(ResultObserver<? super T> observer) {
        PublishState<T> ps;

        // Only an empty slot gets a new state, installed by compare-and-set so racing subscribers
        // end up sharing one; a terminated state is reused here.
        for (; ; ) {
            ps = current.get();
            if (ps == null) {
                PublishState<T> u = new PublishState<>(current);
                if (!current.compareAndSet(ps, u)) {
                    continue;
                }
                ps = u;
            }
            break;
        }

        PublishSubscription<T> pt = new PublishSubscription<>(observer, ps);
        // onSubscribe runs before the add, so the observer may already have disposed; the
        // isDisposed check after the add undoes the add in that case.
        observer.onSubscribe(pt);

        boolean doTerminate;

        // adds the subscription unless the state has already terminated
        for (; ; ) {
            PublishSubscription<T>[] a = ps.get();
            if (a == PublishState.TERMINATED) {
                doTerminate = true;
                break;
            }
            int n = a.length;

            // If the compare-and-set loses a race, the loop retries with the fresh array. Example:
            // with two subscriptions n is 2, and b holds both plus pt at index 2.
            PublishSubscription<T>[] b = new PublishSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = pt;

            if (ps.compareAndSet(a, b)) {
                doTerminate = false;
                break;
            }
        }

        if (!doTerminate) {
            if (pt.isDisposed()) {
                ps.remove(pt);
            }
            return;
        }

        // The state terminated before this observer could be added, so it gets the stored outcome.
        Throwable ex = ps.error;
        if (ex != null) {
            observer.onError(ex);
        } else {
            observer.onComplete();
        }
    }

    @Override
    public void onEvent(Disposable r) {
        // Clears the slot only if it still holds this state, keeping any newer one.
        current.compareAndSet((PublishState<T>) r, null);
    }


    @Override
    public void connect(ThrowingConsumer<? super Disposable> consumer) {
        PublishState<T> ps;

        for (; ; ) {
            ps = current.get();
            if (ps == null || ps.isDisposed()) {
                PublishState<T> u = new PublishState<>(current);
                if (!current.compareAndSet(ps, u)) {
                    continue;
                }

                ps = u;
            }

            break;
        }
        // Only the caller that flips connected from false to true subscribes upstream; later
        // connects on the same state just pass it to the consumer.
        boolean doConnect = !ps.connected.get() && ps.connected.compareAndSet(false, true);
        try {
            // The consumer receives the state as its disconnect handle before upstream is
            // subscribed; if it throws, upstream is never subscribed.
            consumer.accept(ps);
        } catch (Throwable ex) {
            CoroutineBuilders.propagateFatal(ex);
            throw ExceptionHelper.wrapOrThrow(ex);
        }

        if (doConnect) {
            source.subscribe(ps);
        }
    }

    public static final class PublishState<T>
            extends AtomicReference<PublishSource.PublishSubscription<T>[]>
            implements ResultObserver<T>, Disposable {


        @SuppressWarnings("rawtypes")
        public static final PublishSource.PublishSubscription[] EMPTY = new PublishSource.PublishSubscription[0];
        @SuppressWarnings("rawtypes")
        public static final PublishSource.PublishSubscription[] TERMINATED = new PublishSource.PublishSubscription[0];

        public final AtomicReference<PublishState<T>> parent;

        public final AtomicReference<Disposable> upstream;

        public final AtomicBoolean connected;

        public Throwable error;


        @SuppressWarnings("unchecked")
        public PublishState(AtomicReference<PublishState<T>> parent) {
            this.connected = new AtomicBoolean();
            this.upstream = new AtomicReference<>();
            this.parent = parent;
            lazySet(EMPTY);
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this.upstream, d);
        }

        @Override
        public void onNext(T t) {
            for (PublishSource.PublishSubscription<T> inner : get()) {
                inner.downstream.onNext(t);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onError(Throwable e) {
            // Stored before the swap to TERMINATED, so a subscriber that sees TERMINATED reads
            // this error; null there means completion.
            error = e;

            upstream.lazySet(DisposableHelper.DISPOSED);
            // getAndSet hands out the final subscriber list once and blocks any further adds.
            for (PublishSource.PublishSubscription<T> inner : getAndSet(TERMINATED)) {
                inner.downstream.onError(e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onComplete() {

            upstream.lazySet(DisposableHelper.DISPOSED);
            for (PublishSource.PublishSubscription<T> inner : getAndSet(TERMINATED)) {
                inner.downstream.onComplete();
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == TERMINATED;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void dispose() {
            // Subscribers get no terminal signal here; they are cut off along with the upstream.
            getAndSet(TERMINATED);

            this.parent.compareAndSet(this, null);

            DisposableHelper.dispose(this.upstream);
        }

        @SuppressWarnings("unchecked")
        public void remove(PublishSource.PublishSubscription<T> inner) {
            // Removes by identity, retrying on compare-and-set loss, and ignores an absent entry.
            // Example: removing index 1 of [a, b, c] copies a, then c, into a two-slot array.
            for (; ; ) {
                PublishSource.PublishSubscription<T>[] a = get();
                int n = a.length;
                if (n == 0) {
                    return;
                }

                int j = -1;

                for (int i = 0; i < n; i++) {
                    if (a[i] == inner) {
                        j = i;
                        break;
                    }
                }

                if (j < 0) {
                    return;
                }

                PublishSource.PublishSubscription<T>[] b;

                if (n == 1) {
                    b = EMPTY;
                } else {
                    b = new PublishSource.PublishSubscription[n - 1];
                    System.arraycopy(a, 0, b, 0, j);
                    System.arraycopy(a, j + 1, b, j, n - j - 1);
                }

                if (compareAndSet(a, b)) {
                    return;
                }
            }
        }
    }

    public static final class PublishSubscription<T>
            extends AtomicReference<PublishSource.PublishState<T>>
            implements Disposable {

        public final ResultObserver<? super T> downstream;

        public PublishSubscription(ResultObserver<? super T> downstream, PublishSource.PublishState<T> parent) {
            this.downstream = downstream;
            lazySet(parent);
        }

        @Override
        public boolean isDisposed() {
            return get() == null;
        }

        @Override
        public void dispose() {
            // Only the first dispose sees the state, so the removal happens once.
            PublishSource.PublishState<T> r = getAndSet(null);
            if (r != null) {
                r.remove(this);
            }
        }
    }

}
