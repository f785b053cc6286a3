package unnamed;

/**
 * Maps the upstream value into a Flow2 and subscribes (value by value) to it
 * until it completes.
 * @param <T> the input value type
 * @param <U> the output value type
 */
public final class FlatMapOperator<T, U> extends Flowable<U> {

    public final Flow2<T> source;

    public final ApplyFunction<? super T, ? extends Flow2<? extends U>> mapper;

    public final boolean delayErrors;

    public final int maxConcurrency;

    public final int bufferSize;

    /**
     * Constructs a FlatMapOperator with the given source, mapper and parameters.
     * @param source the source Flow2
     * @param mapper the function that receives upstream values and should return
     * a Flow2 that will be subscribed to as the next inner source
     * @param delayErrors If {@code true} errors from the upstream and inner sources are delayed
     * until all of them terminate
     * @param maxConcurrency Maximum number of active inner subscribers allowed
     * @param bufferSize the number of elements to prefetch from each inner Flow2 source
     */
    public FlatMapOperator(
            Flow2<T> source,
            ApplyFunction<? super T, ? extends Flow2<? extends U>> mapper,
                    boolean delayErrors,
                    int maxConcurrency,
                    int bufferSize) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Subscriber2<? super U> s) {
        // A true result means subscribeScalar has already served the subscriber, so the source
        // must not be subscribed to again.
        if (CoroutineBuilders.subscribeScalar(source, s, mapper)) {
            return;
        }
        // Otherwise the source is subscribed once through a FlatMapSubscriber, which receives the
        // mapper, the error mode, the concurrency limit and the prefetch size.
        source.subscribe(FlatMapSubscriber.create(s, mapper, delayErrors, maxConcurrency, bufferSize));
    }

}
