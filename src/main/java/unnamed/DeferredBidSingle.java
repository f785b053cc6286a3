package unnamed;

import java.util.concurrent.Callable;

/**
 * Asks the supplier for a new source each time an observer subscribes, and hands the observer to
 * it; a supplier that throws ends the observer with that error.
 */
public final class DeferredBidSingle<T> extends BidSingle<T> {
    public final Callable<? extends SingleSource<? extends T>> supplier;

    public DeferredBidSingle(Callable<? extends SingleSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        SingleSource<? extends T> source;
        try {
            source = supplier.call();
        } catch (Throwable e) {
            CoroutineBuilders.throwIfFatal(e);
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(e);
            return;
        }
        source.subscribe(observer);
    }
}
