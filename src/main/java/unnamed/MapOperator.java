/*
 * Applies a mapper function to each item from an upstream Flowable and passes the result
 * downstream. subscribeActual picks one of two subscriber classes, depending on whether the
 * downstream is a MatchPredicate that can also be asked whether it accepts an item. Both
 * subscribers treat a null mapper result as an error. Both also support fusion: in fused mode the
 * upstream queue is drained through poll, and mapping happens on the consumer's side.
 */
package unnamed;

public final class MapOperator<T, U> extends AbstractFlowableWithUpstream<T, U> {
    public final ApplyFunction<? super T, ? extends U> mapper;

    public MapOperator(Flowable<T> source, ApplyFunction<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Subscriber2<? super U> s) {
        // Conditional subscribers get a variant with matches, so they can reject items without
        // asking for more.
        if (s instanceof MatchPredicate) {
            source.subscribe(new MapConditionalSubscriber<T, U>((MatchPredicate<? super U>)s, mapper));
        } else {
            source.subscribe(new MapSubscriber<T, U>(s, mapper));
        }
    }

    public static final class MapSubscriber<T, U> extends BasicFuseableSubscriber<T, U> {
        public final ApplyFunction<? super T, ? extends U> mapper;

        public MapSubscriber(Subscriber2<? super U> actual, ApplyFunction<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            // In fused mode items are not delivered through onNext; a null onNext only tells
            // downstream that values are ready to poll.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                v = mapper.apply(value);
                // A null result counts as a failure, so null never reaches downstream.
                Preconditions3.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // A mapper exception or null result goes to fail, and this item is not emitted.
                fail(ex);
                return;
            }

            downstream.onNext(v);
        }

        @Override
        public int resolveIndex(int mode) {
            // Fusion negotiation is passed to requestFusion; the mode it settles on decides
            // whether items arrive by onNext or by poll.
            return requestFusion(mode);
        }

        @Override
        public U poll() throws Exception {
            // Returns null when the queue is empty. A mapper exception here goes to the caller of
            // poll rather than to fail.
            T t = queueSubscription.poll();
            if (t == null) {
                return null;
            }
            U v = mapper.apply(t);
            Preconditions3.requireNonNull(v, "The mapper function returned a null value.");
            return v;
        }
    }

    public static final class MapConditionalSubscriber<T, U> extends FuseableSubscriber<T, U> {
        public final ApplyFunction<? super T, ? extends U> mapper;

        public MapConditionalSubscriber(MatchPredicate<? super U> actual, ApplyFunction<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                v = mapper.apply(value);
                Preconditions3.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                failAndCancel(ex);
                return;
            }

            downstream.onNext(v);
        }

        @Override
        public boolean matches(T value) {
            // Once done, no more items are accepted.
            if (done) {
                return false;
            }

            U v;

            try {
                v = mapper.apply(value);
                Preconditions3.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                failAndCancel(ex);
                // After a failure the item is reported as consumed, so the caller does not request
                // another one in its place.
                return true;
            }

            // Whether the item counts is up to the downstream's own decision on the mapped value.
            return downstream.matches(v);
        }

        @Override
        public int resolveIndex(int mode) {
            return requestFusion(mode);
        }

        @Override
        public U poll() throws Exception {
            T t = queue.poll();
            if (t == null) {
                return null;
            }
            U v = mapper.apply(t);
            Preconditions3.requireNonNull(v, "The mapper function returned a null value.");
            return v;
        }
    }
}
