/*
 * Operator that replaces an upstream error with a fallback value: items and completion pass
 * straight through, while onError asks valueSupplier for a value, emits it and then completes.
 */
package unnamed;

public final class OnErrorReturn<T> extends BaseHolder2<T, T> {

    public final ApplyFunction<? super Throwable, ? extends T> valueSupplier;

    public OnErrorReturn(Source<T> holder, ApplyFunction<? super Throwable, ? extends T> valueSupplier) {
        super(holder);
        this.valueSupplier = valueSupplier;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        // Each subscription gets its own wrapper, so no upstream state is shared between
        // subscribers.
        holder.subscribe(new OnErrorReturnSubscriber<>(observer, valueSupplier));
    }

    public static final class OnErrorReturnSubscriber<T> implements ResultObserver<T>, Disposable {

        public final ResultObserver<? super T> downstream;
        public final ApplyFunction<? super Throwable, ? extends T> valueSupplier;
        public Disposable upstream;

        public OnErrorReturnSubscriber(ResultObserver<? super T> downstream, ApplyFunction<? super Throwable, ? extends T> valueSupplier) {
            this.downstream = downstream;
            this.valueSupplier = valueSupplier;
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable exception) {
            Object item;

            try {
                item = valueSupplier.apply(exception);
            } catch (Throwable throwable) {
                CoroutineBuilders.throwIfFatal(throwable);
                downstream.onError(new CompositeException(exception, throwable));
                return;
            }

            // A null fallback is reported as a NullPointerException whose cause is the original
            // error, so no null item is emitted.
            if (item == null) {
                NullPointerException npe = new NullPointerException("The supplied value is null");
                npe.initCause(exception);
                downstream.onError(npe);
                return;
            }

            // The fallback counts as the final item, so completion follows at once.
            downstream.onNext((T) item);
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(upstream, disposable)) {
                this.upstream = disposable;

                // Downstream receives this wrapper rather than the upstream disposable, and
                // disposing it forwards to upstream.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}
