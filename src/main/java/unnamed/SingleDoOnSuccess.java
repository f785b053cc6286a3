/*
 * Wraps a single-value source so that a Consumer sees each success value. The observer passes the
 * value downstream first and only then calls the consumer, so the consumer cannot change the
 * outcome. Anything the consumer throws goes through throwIfFatal and then reportError. Errors and
 * disposal pass straight through to downstream and upstream.
 */
package unnamed;

public final class SingleDoOnSuccess<T> extends BidSingle<T> {
    public final SingleSource<T> source;
    public final Consumer<? super T> consumer;

    public SingleDoOnSuccess(SingleSource<T> observable, Consumer<? super T> consumer2) {
        this.source = observable;
        this.consumer = consumer2;
    }

    @Override // unnamed.BidSingle
    public void subscribeActual(SingleObserver2<? super T> observer) {
        this.source.subscribe(new DoOnSuccessObserver<>(observer, this.consumer));
    }

    public static final class DoOnSuccessObserver<T> implements SingleObserver2<T>, Disposable {
        public Disposable upstreamDisposable;
        public final SingleObserver2<? super T> downstream;
        public final Consumer<? super T> consumer;

        public DoOnSuccessObserver(SingleObserver2<? super T> observer, Consumer<? super T> consumer2) {
            this.downstream = observer;
            this.consumer = consumer2;
        }

        @Override // unnamed.SingleObserver2
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override // unnamed.SingleObserver2
        public void onSubscribe(Disposable disposable) {
            // Keeps the upstream Disposable only when DisposableHelper.validate accepts it, and
            // hands this wrapper downstream so that disposal reaches upstream.
            if (DisposableHelper.validate(this.upstreamDisposable, disposable)) {
                this.upstreamDisposable = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // unnamed.Disposable
        public boolean isDisposed() {
            return this.upstreamDisposable.isDisposed();
        }

        @Override // unnamed.Disposable
        public void dispose() {
            this.upstreamDisposable.dispose();
        }

        @Override // unnamed.SingleObserver2
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
            try {
                this.consumer.accept(t);
            } catch (Throwable error) {
                CoroutineBuilders.throwIfFatal(error);
                CoroutineBuilders.reportError(error);
            }
        }
    }
}
