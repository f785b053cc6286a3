/*
 * Adapts a source to a MaybeObserver. Each subscription wraps the observer in
 * ConsumerSingleObserver, which forwards onSubscribe once, then one success or one error. The
 * wrapper marks itself disposed after either terminal event.
 */
package unnamed;

public final class SingleToObservable extends PageSource2 {
    public final Observable source;

    public static final class ConsumerSingleObserver<T>
            implements SingleObserver2<T>, Disposable {

        public final MaybeObserver<? super T> downstream;
        public Disposable upstream;

        public ConsumerSingleObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream is accepted. The downstream receives this wrapper rather
            // than the upstream, so its dispose goes through the method below.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // upstream is set to DISPOSED before forwarding, so isDisposed reports true once a
            // result has been delivered.
            upstream = DisposableHelper.DISPOSED;

            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            upstream = DisposableHelper.DISPOSED;

            downstream.onError(error);
        }

        @Override
        public void dispose() {
            // The real upstream is disposed, then replaced by the DISPOSED marker.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

    }

    public SingleToObservable(Observable source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver observer) {
        source.subscribe(new ConsumerSingleObserver<>(observer));
    }
}
