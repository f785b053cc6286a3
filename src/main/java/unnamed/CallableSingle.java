/*
 * Runs a callable once per subscription and passes its single result, or whatever it throws, to
 * the observer. Nothing is delivered if the observer disposed first.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableSingle<T> extends BidSingle<T> {

    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> singleObserver) {
        // The observer gets the disposable before the call runs, so it can cancel beforehand. Each
        // later step rechecks isDisposed().
        Disposable disposable = CoroutineBuilders.emptyDisposable();
        singleObserver.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            T call;
            try {
                call = callable.call();
                // Anything thrown here or by the callable ends up in the catch below.
                Preconditions3.requireNonNull(call, "The callable returned a null value");
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                // Once disposed, the observer must not be called, so the error is routed to
                // CoroutineBuilders.onError instead of being dropped.
                if (!disposable.isDisposed()) {
                    singleObserver.onError(e);
                } else {
                    CoroutineBuilders.onError(e);
                }
                return;
            }
            if (!disposable.isDisposed()) {
                singleObserver.onSuccess(call);
            }
        }
    }
}
