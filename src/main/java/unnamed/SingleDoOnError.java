/*
 * Single operator that runs a callback on an error before passing the error downstream.
 * Subscribing wraps the downstream observer; subscription and success pass straight through. If
 * the callback throws, downstream receives a CompositeException holding both the original error
 * and the callback's error.
 */
package unnamed;

public final class SingleDoOnError<T> extends BidSingle<T> {
    public final ThrowingConsumer<? super Throwable> onError;
    public final SingleSource<T> source;

    public final class DoOnErrorObserver implements SingleObserver2<T> {
        public final SingleObserver2<? super T> downstream;

        public DoOnErrorObserver(SingleObserver2<? super T> singleObserver2) {
            this.downstream = singleObserver2;
        }

        @Override
        public void onError(Throwable error) {
            try {
                SingleDoOnError.this.onError.accept(error);
            } catch (Throwable callbackError) {
                // Any callback error that throwIfFatal lets through is combined with the original,
                // so neither error is lost.
                CoroutineBuilders.throwIfFatal(callbackError);
                error = new CompositeException(error, callbackError);
            }
            this.downstream.onError(error);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }
    }

    public SingleDoOnError(SingleSource<T> observable, ThrowingConsumer<? super Throwable> onError) {
        this.source = observable;
        this.onError = onError;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> singleObserver2) {
        this.source.subscribe(new DoOnErrorObserver(singleObserver2));
    }
}
