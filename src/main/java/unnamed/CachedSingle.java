/*
 * Subscribes to a source Single at most once and gives its one success value or error to every
 * observer, including observers that arrive after it has finished. Observers live in a
 * copy-on-write array that is swapped by compare-and-set. When the result arrives, the TERMINATED
 * sentinel replaces that array, so a later subscribeActual sees add fail and reads the stored
 * value or error itself. Each CacheObserver is an AtomicBoolean disposed flag that takes itself
 * out of the parent's array on its first dispose.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class CachedSingle<T> extends BidSingle<T> implements SingleObserver2<T> {
    public final SingleSource<? extends T> source;
    public final AtomicInteger subscribeCount;

    public final AtomicReference<CacheObserver<T>[]> observers;

    public static final CacheObserver[] EMPTY  = new CacheObserver[0];
    /**
     * Both sentinels are empty arrays and differ only by identity, so the code compares them with
     * == to tell them apart.
     */
    public static final CacheObserver[] TERMINATED  = new CacheObserver[0];

    public T value;
    public Throwable error;

    public CachedSingle(SingleSource<? extends T> source) {
        this.source = source;
        this.subscribeCount = new AtomicInteger();
        this.observers = new AtomicReference<CacheObserver<T>[]>(EMPTY);
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        CacheObserver<T> inner = new CacheObserver<T>(observer, this);
        observer.onSubscribe(inner);
        if (add(inner)) {
            // The observer may have disposed inside onSubscribe before it was added; it is then
            // taken out again, but it still counts toward starting the upstream.
            if (inner.get()) {
                remove(inner);
            }
            // Only the first subscriber triggers the upstream subscription.
            if (subscribeCount.getAndIncrement() == 0) {
                source.subscribe(this);
            }
        } else {
            Throwable ex = error;
            if (ex != null) {
                observer.onError(ex);
            } else {
                // Reached only after termination; a null error means onSuccess ran, so value holds
                // the result.
                observer.onSuccess(value);
            }
        }
    }

    /**
     * Retries until the grown copy wins the compare-and-set, and returns false once the array is
     * TERMINATED, which tells the caller to deliver the cached result itself.
     */
    boolean add(CacheObserver<T> inner) {
        for (;;) {
            CacheObserver<T>[] a = observers.get();
            if (a == TERMINATED) {
                return false;
            }
            int n = a.length;

            @SuppressWarnings("unchecked")
            CacheObserver<T>[] b = new CacheObserver[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = inner;

            if (observers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void remove(CacheObserver<T> inner) {
        for (;;) {
            CacheObserver<T>[] a = observers.get();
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

            CacheObserver<T>[] b;
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new CacheObserver[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        for (CacheObserver<T> inner : observers.getAndSet(TERMINATED)) {
            if (!inner.get()) {
                inner.observer.onSuccess(value);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        for (CacheObserver<T> inner : observers.getAndSet(TERMINATED)) {
            if (!inner.get()) {
                inner.observer.onError(e);
            }
        }
    }

    public static final class CacheObserver<T> extends AtomicBoolean implements Disposable {

        public final SingleObserver2<? super T> observer;
        public final CachedSingle<T> parent;

        public CacheObserver(SingleObserver2<? super T> observer, CachedSingle<T> parent) {
            this.observer = observer;
            this.parent = parent;
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

        @Override
        public void dispose() {
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }
    }
}
