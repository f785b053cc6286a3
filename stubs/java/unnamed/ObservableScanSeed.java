package unnamed;

import java.util.concurrent.Callable;

/**
 * Stand-in for the bundled reactive library's ObservableScanSeed: emits the seed,
 * then the accumulator's running result for each item.
 */
public final class ObservableScanSeed<T, R> extends Observable2<R> {
    public final Source<T> source;
    public final Callable<R> seedSupplier;
    public final ThrowingBiFunction<R, ? super T, R> accumulator;

    public ObservableScanSeed(Source<T> source, Callable<R> seedSupplier, ThrowingBiFunction<R, ? super T, R> accumulator) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.accumulator = accumulator;
    }

    @Override
    public void subscribeActual(ResultObserver<? super R> observer) {
        R seed;
        try {
            seed = ObjectHelper.requireNonNull(seedSupplier.call(), "The seed supplied is null");
        } catch (Throwable e) {
            CoroutineBuilders.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        R first = seed;
        source.subscribe(new Relay<T, R>(observer) {
            R value = first;

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                downstream.onNext(value);
            }

            @Override
            public void onNext(T item) {
                if (done) {
                    return;
                }
                try {
                    value = ObjectHelper.requireNonNull(accumulator.apply(value, item), "The accumulator returned a null value");
                } catch (Throwable e) {
                    fail(e);
                    return;
                }
                downstream.onNext(value);
            }
        });
    }
}
