/*
 * Emits the items of an Iterable in order to one observer per subscription, then completes. An
 * error from creating the iterator or from the first hasNext is reported after an empty disposable
 * is handed over, and an empty Iterable completes at once. Otherwise the observer gets an
 * IterableDisposable. If the observer asks for synchronous fusion it pulls items itself through
 * poll; otherwise subscribeActual pushes them in a loop that checks disposal between steps. A null
 * item becomes an error.
 */
package unnamed;

import java.util.Iterator;

public final class IterableObservable<T> extends BaseViewHolder2<T> {

    public final Iterable<? extends T> source;

    public IterableObservable(Iterable<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {

        Iterator<? extends T> it;

        // Every early exit still calls onSubscribe before onError or onComplete, so the observer
        // always receives a disposable first.
        EmptyDisposable empty = EmptyDisposable.INSTANCE;
        try {
            it = source.iterator();
        } catch (Throwable e) {
            CoroutineBuilders.throwIfFatal(e);
            observer.onSubscribe(empty);
            observer.onError(e);
            return;
        }

        boolean b;

        try {
            b = it.hasNext();
        } catch (Throwable e) {
            CoroutineBuilders.throwIfFatal(e);
            observer.onSubscribe(empty);
            observer.onError(e);
            return;
        }

        if (!b) {
            observer.onSubscribe(empty);
            observer.onComplete();
            return;
        }

        IterableDisposable<T> disposable = new IterableDisposable<>(observer, it);

        observer.onSubscribe(disposable);
        // Under fusion the downstream drains items with poll, so pushing here as well would
        // deliver them twice.
        if (disposable.fusionRequested) {
            return;
        }

        // Disposal is checked before each next and after each onNext, because the downstream may
        // dispose from inside onNext.
        for (; ; ) {
            if (disposable.disposed) {
                return;
            }

            T v;

            try {
                v = disposable.iterator.next();
                // A null item is routed to onError by the catch below instead of being passed on.
                Preconditions3.requireNonNull(v, "The iterator returned a null value");
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                disposable.downstream.onError(e);
                return;
            }

            disposable.downstream.onNext(v);

            if (disposable.disposed) {
                return;
            }

            try {
                b = disposable.iterator.hasNext();
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                disposable.downstream.onError(e);
                return;
            }

            if (!b) {
                // Checked again because disposal may happen while hasNext runs.
                if (!disposable.disposed) {
                    disposable.downstream.onComplete();
                }
                return;
            }
        }
    }

    public static final class IterableDisposable<T> extends BasicQueueDisposable<T> {

        public final ResultObserver<? super T> downstream;

        public final Iterator<? extends T> iterator;

        /**
         * volatile because dispose may be called from another thread while the emit loop reads the
         * flag.
         */
        public volatile boolean disposed;

        public boolean fusionRequested;

        /**
         * subscribeActual calls hasNext once before handing out this disposable, so the first poll
         * goes straight to next and later polls call hasNext first.
         */
        public boolean started;

        public boolean exhausted;

        public IterableDisposable(ResultObserver<? super T> actual, Iterator<? extends T> iterator) {
            this.downstream = actual;
            this.iterator = iterator;
        }

        @Override
        public int requestFusion(int mode) {

            // 1 requests synchronous fusion
            if ((mode & 1) != 0) {
                fusionRequested = true;
                return 1;
            }

            return 0;
        }

        @Override
        public void clear() {
            // Only marks the queue exhausted; the iterator is not advanced.
            exhausted = true;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public boolean isEmpty() {
            return exhausted;
        }

        @Override
        public T poll() {
            // Example: for [a, b], the first poll returns a without calling hasNext. The next
            // returns b after hasNext is true. The third returns null after hasNext is false and
            // sets exhausted, so later calls return null without touching the iterator.
            if (exhausted) {
                return null;
            }

            if (started) {
                if (!iterator.hasNext()) {
                    exhausted = true;
                    return null;
                }
            } else {
                started = true;
            }

            T value = iterator.next();
            Preconditions3.requireNonNull(value, "The iterator returned a null value");
            return value;
        }
    }
}
