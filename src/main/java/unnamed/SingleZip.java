/*
 * Waits for every single-value source in an iterable and combines their results into one value
 * through the zipper. subscribeActual first copies the sources into an array, failing on a null
 * entry or an iteration error. It then errors on zero sources, maps the value directly for one
 * source, and otherwise gives each source an inner observer of a ZipCoordinator.
 */
package unnamed;

import java.util.Arrays;
import java.util.NoSuchElementException;

public final class SingleZip<T, R> extends BidSingle<R> {

    public final Iterable<? extends SingleSource<? extends T>> sources;

    public final ApplyFunction<? super Object[], ? extends R> zipper;

    public SingleZip(Iterable<? extends SingleSource<? extends T>> sources,
                     ApplyFunction<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super R> observer) {
        SingleSource[] sources = new SingleSource[8];
        int n = 0;
        try {
            for (SingleSource<? extends T> source : this.sources) {
                if (source == null) {
                    NullPointerException e = new NullPointerException("One of the sources is null");
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onError(e);
                    return;
                }
                if (n == sources.length) {
                    // The array grows by a quarter each time it fills: 8 becomes 10, then 12, then
                    // 15.
                    sources = Arrays.copyOf(sources, n + (n >> 2));
                }
                sources[n++] = source;
            }
        } catch (Throwable e) {
            CoroutineBuilders.reportFailure(e);
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(e);
            return;
        }

        // Trivial cases

        if (n == 0) {
            // An empty iterable gives nothing to zip, so the observer gets a
            // NoSuchElementException.
            NoSuchElementException e = new NoSuchElementException();
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(e);
            return;
        }
        if (n == 1) {
            // A single source skips the coordinator; its value is wrapped in a one-element array
            // before being passed to the zipper.
            sources[0].subscribe(new SingleMapOperator.MapSingleObserver<>(observer, new SingleElementZipper()));
            return;
        }

        // Main logic

        ArrayZip.ZipCoordinator<T, R> parent = new ArrayZip.ZipCoordinator<>(observer, n, zipper);
        // The coordinator goes downstream before any source subscribes, so an early error or
        // dispose stops the remaining sources through the isDisposed check.
        observer.onSubscribe(parent);
        for (int i = 0; i < n; i++) {
            if (parent.isDisposed()) {
                return;
            }
            sources[i].subscribe(parent.observers[i]);
        }
    }

    public final class SingleElementZipper implements ApplyFunction<T, R> {

        @Override
        public R apply(T t) throws Exception {
            R result = zipper.apply(new Object[] { t });
            // A null from the zipper becomes an exception instead of a null success value.
            Preconditions3.requireNonNull(result, "The zipper returned a null value");
            return result;
        }
    }
}
