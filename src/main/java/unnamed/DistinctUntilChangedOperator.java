/*
 * Stream operator that removes consecutive duplicates by key. subscribeActual wraps the downstream
 * in one of two nested subscribers, depending on whether the downstream implements MatchPredicate.
 * Both keep the last key and a hasValue flag. matches filters items that are pushed, and poll
 * filters items pulled from a fused queue. Each dropped item is made up with request(1), so
 * upstream demand is not lost.
 */
package unnamed;

/**
 * Drops each item whose key the key comparer finds equal to the key of the item just before it.
 * The first item always passes.
 */
public final class DistinctUntilChangedOperator<T, K> extends AbstractFlowableWithUpstream<T, T> {

    /**
     * Derives from each item the key that is compared.
     */
    public final ApplyFunction<? super T, K> keyMapper;

    /**
     * Returns true when the previous key and the new key count as equal, which means the item is
     * dropped.
     */
    public final PairType<? super K, ? super K> keyComparer;

    public DistinctUntilChangedOperator(Flowable<T> source,
                               ApplyFunction<? super T, K> keyMapper, PairType<? super K, ? super K> keyComparer) {
        super(source);
        this.keyMapper = keyMapper;
        this.keyComparer = keyComparer;
    }

    @Override
    public void subscribeActual(final Subscriber2<? super T> subscriber) {
        // A downstream that reports per item whether it took the item gets a wrapper that passes
        // that answer up. A plain downstream gets a wrapper that calls onNext and answers true
        // itself.
        if (subscriber instanceof MatchPredicate) {
            MatchPredicate<? super T> conditional = (MatchPredicate<? super T>)subscriber;
            source.subscribe(new DistinctUntilChangedSubscriber<>(conditional, keyMapper, keyComparer));
        } else {
            source.subscribe(new DistinctUntilChangedConditionalSubscriber<>(subscriber, keyMapper, keyComparer));
        }
    }

    public static final class DistinctUntilChangedSubscriber<T, K> extends FuseableSubscriber<T, T> {

        /**
         * Holds the key of the item just before, updated even when that item is dropped. With keys
         * A, A, B, B, A, the items with keys A, B, A pass.
         */
        public K last;

        /**
         * Stays false until the first item, which is passed without any comparison.
         */
        public boolean hasValue;

        public final ApplyFunction<? super T, K> keyMapper;

        public final PairType<? super K, ? super K> keyComparer;

        public DistinctUntilChangedSubscriber(MatchPredicate<? super T> actual, ApplyFunction<? super T, K> keyMapper, PairType<? super K, ? super K> keyComparer) {
            super(actual);
            this.keyMapper = keyMapper;
            this.keyComparer = keyComparer;
        }

        @Override
        public void onNext(T t) {
            // A duplicate, or an item the downstream refused, used up one unit of demand without
            // being delivered, so one more item is requested.
            if (!matches(t)) {
                subscription.request(1L);
            }
        }

        @Override
        public boolean matches(T t) {
            if (done) {
                return false;
            }

            // A fused source hands the value straight on
            if (sourceMode != 0) {
                return downstream.matches(t);
            }

            K key;

            try {
                key = keyMapper.apply(t);

                if (hasValue) {
                    // Keys are compared with the supplied comparer
                    boolean equal = keyComparer.test(last, key);
                    last = key;
                    if (equal) {
                        return false;
                    }
                } else {
                    hasValue = true;
                    last = key;
                }
            } catch (Throwable ex) {
                failAndCancel(ex);
                // Returning true keeps onNext from requesting a replacement after a failure.
                return true;
            }

            return downstream.matches(t);
        }

        @Override
        public int resolveIndex(int mode) {
            // Fusion negotiation is passed to requestFusion.
            return requestFusion(mode);
        }

        /**
         * Pulls from the fused queue until an item with a new key appears or the queue returns
         * null. Duplicates are skipped inside the loop.
         */
        @Override
        public T poll() throws Exception {
            for (;;) {
                T v = queue.poll();

                if (v == null) {
                    return null;
                }

                K key = keyMapper.apply(v);
                if (!hasValue) {
                    hasValue = true;
                    last = key;
                    return v;
                }

                if (!keyComparer.test(last, key)) {
                    last = key;
                    return v;
                }

                last = key;
                // Each skipped duplicate requests a replacement, except when sourceMode is 1.
                if (sourceMode != 1) {
                    subscription.request(1);
                }
            }
        }
    }

    /**
     * Same filtering as the subscriber above, for a plain downstream. This class itself implements
     * MatchPredicate, so upstream can ask it whether it took each item.
     */
    public static final class DistinctUntilChangedConditionalSubscriber<T, K> extends BasicFuseableSubscriber<T, T> implements MatchPredicate<T> {

        public K last;

        public boolean hasValue;

        public final ApplyFunction<? super T, K> keyMapper;

        public final PairType<? super K, ? super K> keyComparer;

        public DistinctUntilChangedConditionalSubscriber(Subscriber2<? super T> actual, ApplyFunction<? super T, K> keyMapper, PairType<? super K, ? super K> keyComparer) {
            super(actual);
            this.keyMapper = keyMapper;
            this.keyComparer = keyComparer;
        }

        @Override
        public void onNext(T t) {
            if (!matches(t)) {
                subscription.request(1L);
            }
        }

        @Override
        public boolean matches(T t) {
            if (done) {
                return false;
            }

            // A fused source hands the value straight on
            if (sourceMode != 0) {
                downstream.onNext(t);
                // In this mode the item goes on through onNext and counts as delivered.
                return true;
            }

            K key;

            try {
                key = keyMapper.apply(t);

                if (hasValue) {
                    // Keys are compared with the supplied comparer
                    boolean equal = keyComparer.test(last, key);
                    last = key;
                    if (equal) {
                        return false;
                    }
                } else {
                    hasValue = true;
                    last = key;
                }
            } catch (Throwable ex) {
                fail(ex);
                // Returning true keeps onNext from requesting a replacement after fail.
                return true;
            }

            // A plain downstream cannot refuse an item, so every item that passes the key check
            // reports true.
            downstream.onNext(t);
            return true;
        }

        @Override
        public int resolveIndex(int mode) {
            return requestFusion(mode);
        }

        /**
         * Same loop as the other poll, reading from queueSubscription. Duplicates are dropped here
         * before the downstream sees them.
         */
        @Override
        public T poll() throws Exception {
            for (;;) {
                T v = queueSubscription.poll();

                if (v == null) {
                    return null;
                }

                K key = keyMapper.apply(v);
                if (!hasValue) {
                    hasValue = true;
                    last = key;
                    return v;
                }

                if (!keyComparer.test(last, key)) {
                    last = key;
                    return v;
                }

                last = key;
                if (sourceMode != 1) {
                    subscription.request(1);
                }
            }
        }
    }
}
