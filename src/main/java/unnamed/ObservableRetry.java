/*
 * Resubscribes to the source after an error, as long as the retry budget and the predicate allow
 * it. subscribeActual first hands the downstream one SequentialDisposable, so that disposing it
 * stops every later resubscription. RetryObserver then subscribes itself to the source. Its
 * onError either gives up or calls subscribeNext() again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableRetry<T> extends BaseHolder2<T, T> {

    public final Predicate<? super Throwable> predicate;

    /**
     * Number of retries allowed; Long.MAX_VALUE means unlimited.
     */
    public final long count;

    public ObservableRetry(BaseViewHolder2<T> source, long count, Predicate<? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
        this.count = count;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        SequentialDisposable sa = new SequentialDisposable();
        observer.onSubscribe(sa);

        RetryObserver<T> rs = new RetryObserver<T>(observer, count, predicate, sa, holder);
        rs.subscribeNext();
    }

    /**
     * The inherited AtomicInteger counts pending resubscription requests.
     */
    public static final class RetryObserver<T> extends AtomicInteger implements ResultObserver<T> {

        public final ResultObserver<? super T> downstream;
        public final SequentialDisposable arbiter;
        public final Source<? extends T> source;
        public final Predicate<? super Throwable> predicate;

        public long remaining;

        public RetryObserver(ResultObserver<? super T> downstream, long remaining, Predicate<? super Throwable> predicate, SequentialDisposable sa, Source<? extends T> source) {
            this.downstream = downstream;
            this.arbiter = sa;
            this.source = source;
            this.predicate = predicate;
            this.remaining = remaining;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Each new subscription replaces the previous one, so the downstream's disposable
            // always reaches the current attempt.
            arbiter.replace(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            long r = remaining;
            if (r != Long.MAX_VALUE) {
                remaining = r - 1;
            }
            // With count 2: the first error retries (2 to 1), the second retries (1 to 0), and the
            // third is passed downstream.
            if (r == 0) {
                downstream.onError(t);
                return;
            }

            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable exc) {
                CoroutineBuilders.handleException(exc);
                // Both the original error and the predicate's failure are reported together.
                downstream.onError(new CompositeException(t, exc));
                return;
            }
            if (!b) {
                downstream.onError(t);
                return;
            }
            subscribeNext();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public void subscribeNext() {
            // Only the first caller runs the loop. If an error arrives synchronously during
            // source.subscribe, the nested call only increments the counter, and the loop
            // resubscribes instead of recursing. This keeps the stack from growing with each
            // retry.
            if (getAndIncrement() == 0) {
                int missed = 1;
                for (;;) {
                    // Stops retrying once the downstream has disposed.
                    if (arbiter.isDisposed()) {
                        return;
                    }

                    source.subscribe(this);

                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }
    }
}
