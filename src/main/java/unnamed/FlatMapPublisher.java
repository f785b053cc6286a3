package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the upstream value onto a {@link Source} and forwards its emissions to the downstream.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class FlatMapPublisher<T, R> extends BaseViewHolder2<R> {
    public final SingleSource<T> source;
    public final ApplyFunction<? super T, ? extends Source<? extends R>> mapper;

    /**
     * Constructs a FlatMapPublisher instance with the given source and mapper.
     *
     * @param source the upstream source
     * @param mapper the mapper function turning the upstream value into a {@link Source}
     */
    public FlatMapPublisher(SingleSource<T> source, ApplyFunction<? super T, ? extends Source<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(ResultObserver<? super R> s) {
        // Downstream receives the disposable before the upstream is subscribed, so it can cancel
        // before any value arrives.
        FlatMapSubscriber<T, R> parent = new FlatMapSubscriber<T, R>(s, mapper);
        s.onSubscribe(parent);
        source.subscribe(parent);
    }

    /**
     * Acts as the single observer of the upstream and then as observer of the mapped source. The
     * reference holds whichever disposable is current.
     */
    public static final class FlatMapSubscriber<T, R>
            extends AtomicReference<Disposable> implements ResultObserver<R>, SingleObserver2<T>, Disposable {

        public final ResultObserver<? super R> downstream;
        public final ApplyFunction<? super T, ? extends Source<? extends R>> mapper;


        public FlatMapSubscriber(ResultObserver<? super R> actual, ApplyFunction<? super T, ? extends Source<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The same slot first holds the upstream's disposable, then the inner source's once it
            // subscribes.
            DisposableHelper.set(this, d);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onNext(R t) {
            downstream.onNext(t);
        }

        @Override
        public void onSuccess(T value) {
            Source<? extends R> o1;

            try {
                // Mapper exceptions and a null result both reach downstream as onError, after
                // throwIfFatal has seen them.
                Object o = mapper.apply(value);

                Preconditions3.requireNonNull(o, "The mapper returned a null Publisher");
                o1 = (Source<? extends R>) o;

            } catch (Throwable ex) {
                CoroutineBuilders.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // The inner source subscribes to this object, so its onNext, onComplete and onError go
            // straight to downstream.
            o1.subscribe(this);
        }

    }
}
