/*
 * Passes a value downstream only when its key, taken by keySelector, differs from the previous
 * value's key according to comparer. The observer keeps the last key, and it works in two modes:
 * pushed through onNext, or pulled through poll() when fused.
 */
package unnamed;

public final class ObservableDistinctUntilChanged<T, K> extends BaseHolder2<T, T> {

    public final ApplyFunction<? super T, K> keySelector;
    public final PairType<? super K, ? super K> comparer;

    public ObservableDistinctUntilChanged(Source<T> source, ApplyFunction<? super T, K> keySelector, PairType<? super K, ? super K> comparer) {
        super(source);
        this.keySelector = keySelector;
        this.comparer = comparer;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        holder.subscribe(new DistinctUntilChangedObserver<T, K>(observer, keySelector, comparer));
    }

    public static final class DistinctUntilChangedObserver<T, K> extends BasicFuseableObserver<T, T> {
        public final ApplyFunction<? super T, K> keySelector;
        public final PairType<? super K, ? super K> comparer;

        /**
         * Key of the most recent value seen, whether or not that value was forwarded; only
         * meaningful when hasLast is true.
         */
        public K last;

        public boolean hasLast;

        public DistinctUntilChangedObserver(ResultObserver<? super T> actual, ApplyFunction<? super T, K> keySelector, PairType<? super K, ? super K> comparer) {
            super(actual);
            this.keySelector = keySelector;
            this.comparer = comparer;
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            // When fused, filtering is done in poll(), so onNext only forwards the signal.
            if (fusionMode != 0) {
                downstream.onNext(value);
                return;
            }

            K key;

            try {
                key = keySelector.apply(value);

                boolean same;

                if (hasLast) {
                    same = comparer.test(last, key);
                    // The comparison is always against the immediately preceding key. For keys 1,
                    // 1, 2, 1, the first, third and fourth values pass.
                    last = key;
                    if (same) {
                        return;
                    }
                } else {
                    hasLast = true;
                    last = key;
                }

            } catch (Throwable ex) {
                // A throwing key selector or comparer cancels the upstream and ends the sequence
                // with that error.
                CoroutineBuilders.handleException(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            downstream.onNext(value);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() throws Exception {
            // Drains the queue, skipping duplicates, until a distinct value is found or the queue
            // is empty (null). Exceptions from the key selector or comparer propagate to the
            // caller.
            for (;;) {
                T v = queue.poll();
                if (v == null) {
                    return null;
                }

                K key = keySelector.apply(v);

                if (!hasLast) {
                    hasLast = true;
                    last = key;
                    return v;
                }

                if (!comparer.test(last, key)) {
                    last = key;
                    return v;
                }

                last = key;
            }
        }

    }
}
