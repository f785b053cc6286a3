/*
 * Single operator that subscribes a MapSingleObserver to the source for each downstream
 * subscriber. The success value goes through the mapper and the result is sent downstream, while
 * subscription and error signals pass straight through. If the mapper throws or returns null, the
 * throwable goes through throwIfFatal and then becomes onError instead of a success.
 */
package unnamed;

public final class SingleMapOperator<T, R> extends BidSingle<R> {
    public final ApplyFunction<? super T, ? extends R> mapper;
    public final SingleSource<? extends T> source;

    public static final class MapSingleObserver<T, R> implements SingleObserver2<T> {
        public final SingleObserver2<? super R> downstream;
        public final ApplyFunction<? super T, ? extends R> mapper;

        public MapSingleObserver(SingleObserver2<? super R> actual, ApplyFunction<? super T, ? extends R> mapper2) {
            this.downstream = actual;
            this.mapper = mapper2;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            Object apply;
            try {
                apply = this.mapper.apply(value);
                ObjectHelper.requireNonNull(apply, "The mapper function returned a null value.");
            } catch (Throwable error) {
                CoroutineBuilders.throwIfFatal(error);
                onError(error);
                return;
            }
            // Reached only when the mapper returned a non-null value, so downstream gets exactly
            // one terminal signal per success.
            this.downstream.onSuccess((R) apply);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }
    }

    public SingleMapOperator(SingleSource<? extends T> source2, ApplyFunction<? super T, ? extends R> mapper2) {
        this.source = source2;
        this.mapper = mapper2;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super R> t) {
        this.source.subscribe(new MapSingleObserver<>(t, this.mapper));
    }
}
