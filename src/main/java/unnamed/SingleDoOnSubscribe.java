/*
 * Wraps a single-value source so that a consumer sees the Disposable before the downstream
 * observer does. subscribeActual subscribes the source with a DoOnSubscribeObserver. That observer
 * calls the consumer in onSubscribe. If the consumer throws, the observer disposes the upstream,
 * marks itself done and reports the error to downstream through EmptyDisposable.error instead of
 * forwarding onSubscribe. Once done, a later onSuccess is dropped and a later onError goes to
 * CoroutineBuilders.onError instead of downstream.
 */
package unnamed;

public final class SingleDoOnSubscribe<T> extends BidSingle<T> {

    public final SingleSource<T> source;

    public final ThrowingConsumer<? super Disposable> onSubscribe;

    public SingleDoOnSubscribe(SingleSource<T> source, ThrowingConsumer<? super Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        source.subscribe(new DoOnSubscribeObserver<T>(observer, onSubscribe));
    }

    public static final class DoOnSubscribeObserver<T> implements SingleObserver2<T> {

        public final SingleObserver2<? super T> downstream;

        public final ThrowingConsumer<? super Disposable> onSubscribeConsumer;

        /**
         * Set only when the consumer throws, after which downstream has already received its one
         * terminal error.
         */
        public boolean done;

        public DoOnSubscribeObserver(SingleObserver2<? super T> actual, ThrowingConsumer<? super Disposable> onSubscribe) {
            this.downstream = actual;
            this.onSubscribeConsumer = onSubscribe;
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                CoroutineBuilders.onError(e);
                return;
            }

            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                onSubscribeConsumer.accept(d);
            } catch (Throwable ex) {
                CoroutineBuilders.throwIfFatal(ex);
                done = true;
                d.dispose();
                EmptyDisposable.error(ex, downstream);
                return;
            }

            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            if (done) {
                return;
            }

            downstream.onSuccess(value);
        }
    }
}
