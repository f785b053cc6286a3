/*
 * Maps each item of a source with mapper and forwards the result. If the mapper throws or returns
 * null, the upstream is disposed and the stream ends with that error. MapObserver sits between the
 * source and the downstream and hands itself downstream as the disposable. Its done flag keeps
 * anything from reaching the downstream after one terminal signal.
 */
package unnamed;

/** Passes each value of the source through the mapper; a failing mapper ends the stream. */
public final class ObservableMap<T, U> extends BaseHolder2<T, U> {
    public final ApplyFunction<? super T, ? extends U> mapper;

    public ObservableMap(Source<T> source, ApplyFunction<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(ResultObserver<? super U> observer) {
        holder.subscribe(new MapObserver<>(observer, mapper));
    }

    public static final class MapObserver<T, U> implements ResultObserver<T>, Disposable {
        public final ResultObserver<? super U> downstream;
        public final ApplyFunction<? super T, ? extends U> mapper;
        public Disposable upstream;
        /**
         * Set by the first onError or onComplete. After that, items are dropped and further errors
         * go to CoroutineBuilders.onError.
         */
        public boolean done;

        public MapObserver(ResultObserver<? super U> downstream, ApplyFunction<? super T, ? extends U> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            U value;
            try {
                value = mapper.apply(t);
                // A null result becomes a NullPointerException so it takes the same path as an
                // exception thrown by the mapper.
                if (value == null) {
                    throw new NullPointerException("The mapper function returned a null value.");
                }
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                // The upstream is disposed first so it stops sending. onError then sets done, so
                // any item already on its way is dropped at the check above.
                upstream.dispose();
                onError(e);
                return;
            }
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // An error after termination cannot reach the downstream, so it goes to
                // CoroutineBuilders.onError instead.
                CoroutineBuilders.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
