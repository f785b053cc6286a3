/*
 * Zips single sources into one result. The coordinator makes one indexed inner observer for each
 * source and keeps a countdown of sources still pending. Each success stores its value at its
 * source's index. The success that brings the count to zero calls the zipper. The first error, or
 * a dispose, sets the count to zero and disposes the other inner observers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Zip of several single sources: the coordinator collects one value from each and passes them, in
 * source order, to the zipper once the last one arrives.
 */
public final class ArrayZip {

    /**
     * The inherited int is the number of sources still pending; zero means finished, failed or
     * disposed.
     */
    public static final class ZipCoordinator<T, R> extends AtomicInteger implements Disposable {
        public final SingleObserver2<? super R> downstream;
        public final ApplyFunction<? super Object[], ? extends R> zipper;
        public final ZipSingleObserver<T>[] observers;
        public final Object[] values;

        @SuppressWarnings("unchecked")
        public ZipCoordinator(SingleObserver2<? super R> observer, int n, ApplyFunction<? super Object[], ? extends R> zipper) {
            super(n);
            this.downstream = observer;
            this.zipper = zipper;
            ZipSingleObserver<T>[] o = new ZipSingleObserver[n];
            for (int i = 0; i < n; i++) {
                o[i] = new ZipSingleObserver<>(this, i);
            }
            this.observers = o;
            this.values = new Object[n];
        }

        @Override
        public boolean isDisposed() {
            // Also true once every source has succeeded, since the count then sits at zero.
            return get() <= 0;
        }

        @Override
        public void dispose() {
            // getAndSet(0) lets only the first dispose or error act; later calls see zero and do
            // nothing.
            if (getAndSet(0) > 0) {
                for (ZipSingleObserver<?> d : observers) {
                    d.dispose();
                }
            }
        }

        public void innerSuccess(T value, int index) {
            // The value is stored before the atomic decrement, so whichever thread reaches zero
            // sees every stored value. With n = 3 the count goes 3, 2, 1, 0, and only the third
            // success zips.
            values[index] = value;
            // A success arriving after dispose or an error takes the count below zero, never to
            // zero, so the zipper is not called.
            if (decrementAndGet() == 0) {
                R v;
                try {
                    v = Preconditions3.requireNonNull(zipper.apply(values), "The zipper returned a null value");
                } catch (Throwable ex) {
                    CoroutineBuilders.throwIfFatal(ex);
                    downstream.onError(ex);
                    return;
                }
                downstream.onSuccess(v);
            }
        }

        public void innerError(Throwable ex, int index) {
            if (getAndSet(0) > 0) {
                for (int i = 0; i < observers.length; i++) {
                    // The failing source has already terminated, so only the others are disposed.
                    if (i != index) {
                        observers[i].dispose();
                    }
                }
                downstream.onError(ex);
            } else {
                // Downstream has already had its one terminal event, so a late error is reported
                // elsewhere.
                CoroutineBuilders.reportFailure(ex);
            }
        }
    }

    /**
     * The reference holds the upstream Disposable, so dispose can cancel that source.
     */
    public static final class ZipSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver2<T> {
        public final ZipCoordinator<T, ?> parent;
        public final int index;

        public ZipSingleObserver(ZipCoordinator<T, ?> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T value) {
            parent.innerSuccess(value, index);
        }

        @Override
        public void onError(Throwable e) {
            parent.innerError(e, index);
        }
    }
}
