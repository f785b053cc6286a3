/*
 * Replaces an upstream error with a single value computed from that error, then completes. Values
 * pass through unchanged. When an error arrives, onError asks the function for a fallback. It
 * delivers the fallback at once if downstream demand is outstanding, or otherwise stores it in the
 * subscription state.
 */
package unnamed;

public final class OnErrorReturnOperator<T> extends AbstractFlowableWithUpstream<T, T> {

    public final ApplyFunction<? super Throwable, ? extends T> fallback;

    public OnErrorReturnOperator(Flowable<T> source, ApplyFunction<? super Throwable, ? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> s) {
        OnErrorReturnSubscriber<T> parent = new OnErrorReturnSubscriber<T>(s, fallback);
        source.subscribe(parent);
    }

    public static final class OnErrorReturnSubscriber<T> extends DeferredSubscription<T, T> {

        public final ApplyFunction<? super Throwable, ? extends T> valueSupplier;

        public OnErrorReturnSubscriber(Subscriber2<? super T> actual,
                ApplyFunction<? super Throwable, ? extends T> valueSupplier) {
            super(actual);
            this.valueSupplier = valueSupplier;
        }

        @Override
        public void onNext(T t) {
            // Counts delivered items so onError can subtract them from the outstanding request
            // before it tests for demand.
            produced++;
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            T v;
            try {
                v = valueSupplier.apply(t);
                Preconditions3.requireNonNull(v, "The valueSupplier returned a null value");
            } catch (Throwable e) {
                CoroutineBuilders.throwIfFatal(e);
                CompositeException cte = new CompositeException(t, e);
                downstream.onError(cte);
                return;
            }

            long p = produced;
            if (p != 0L) {
                CoroutineBuilders.produced(this, p);
            }
            for (;;) {
                long r = get();
                // The sign bit marks that a final value was already stored or delivered, so
                // nothing more is done.
                if ((r & Long.MIN_VALUE) != 0L) {
                    break;
                }
                // Requests are pending: deliver the fallback value right away
                if ((r & Long.MAX_VALUE) != 0L) {
                    // Example: with r equal to 3, the fallback is sent now, and the state becomes
                    // the sign bit plus one.
                    lazySet(Long.MIN_VALUE + 1);
                    downstream.onNext(v);
                    downstream.onComplete();
                    break;
                }
                // No requests yet: store the value for a later request
                value = v;
                // Succeeds only if no request arrived since r was read. Otherwise the stored value
                // is cleared and the loop reads the new demand.
                if (compareAndSet(0L, Long.MIN_VALUE)) {
                    break;
                }
                value = null;
            }
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
