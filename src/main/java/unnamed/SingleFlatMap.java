/*
 * Runs a source single, maps its value to a second single and forwards that single's result
 * downstream. FlatMapObserver receives the first result and holds the current Disposable: first
 * the source's, then the inner single's once InnerObserver replaces it. Disposing it therefore
 * cancels whichever stage is running. Errors from either stage, and exceptions from the mapper, go
 * to the downstream onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMap<T, R> extends BidSingle<R> {

    public final ApplyFunction<? super T, ? extends SingleSource<? extends R>> mapper;
    public final SingleSource<? extends T> source;

    public SingleFlatMap(SingleSource<? extends T> source, ApplyFunction<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super R> observer) {
        this.source.subscribe(new FlatMapObserver<>(observer, this.mapper));

    }


    public static final class FlatMapObserver<T, R>
            extends AtomicReference<Disposable>
            implements SingleObserver2<T>, Disposable {
        public final SingleObserver2<? super R> downstream;

        public final ApplyFunction<? super T, ? extends SingleSource<? extends R>> mapper;

        public FlatMapObserver(SingleObserver2<? super R> downstream,
                        ApplyFunction<? super T, ? extends SingleSource<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream Disposable is accepted, and downstream is handed this
            // observer rather than the raw upstream, so the later swap stays covered.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            SingleSource<? extends R> ssp;

            try {
                // A mapper exception, or a null result rejected by requireNonNull, goes to
                // onError, and no inner single is subscribed.
                ssp = Preconditions3.requireNonNull(mapper.apply(value), "The single returned by the mapper is null");
            } catch (Throwable ex) {
                CoroutineBuilders.propagateFatal(ex);
                downstream.onError(ex);
                return;
            }

            // Skips the inner subscription if downstream disposed while the mapper ran.
            if (!isDisposed()) {
                ssp.subscribe(new InnerObserver<>(this, downstream));
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        public static final class InnerObserver<R> implements SingleObserver2<R> {
            public final AtomicReference<Disposable> parent;

            public final SingleObserver2<? super R> downstream;

            public InnerObserver(AtomicReference<Disposable> parent, SingleObserver2<? super R> downstream) {
                this.parent = parent;
                this.downstream = downstream;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Swaps the parent's Disposable from the finished source to the inner single's, so
                // a downstream dispose reaches the inner stage.
                DisposableHelper.replace(parent, d);
            }

            @Override
            public void onSuccess(R value) {
                downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }
        }
    }
}
