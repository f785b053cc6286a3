/*
 * Emits the integers from start up to, but not including, start + count to each subscriber, under
 * backpressure. subscribeActual hands the subscriber a subscription, and that subscription's
 * request calls drive emission. An unbounded request emits everything in one pass; otherwise
 * values go out in batches sized by the outstanding count kept in the subscription's atomic value.
 * Subscribers that are MatchPredicates get a variant where only values their matches call accepts
 * count toward demand. A volatile cancelled flag, checked before each value, stops emission and
 * suppresses onComplete.
 */
package unnamed;

public final class IntegerRangeFlow
extends Flowable<Integer> {

    public final int start;
    public final int end;

    public IntegerRangeFlow(int start, int count) {
        this.start = start;
        // end is exclusive; a count of 0 makes index equal end, so the first request only signals
        // onComplete.
        this.end = start + count;
    }

    @Override
    public void subscribeActual(Subscriber2<? super Integer> subscriber) {
        // The MatchPredicate check comes first, so such subscribers get the counting variant.
        if (subscriber instanceof MatchPredicate) {
            subscriber.onSubscribe(new ConditionalRangeSubscription((MatchPredicate)subscriber, this.start, this.end));
        } else {
            subscriber.onSubscribe(new RangeSubscription(subscriber, this.start, this.end));
        }
    }

    public static final class ConditionalRangeSubscription
    extends AbstractRangeSubscription {
        public final MatchPredicate<? super Integer> downstream;

        public ConditionalRangeSubscription(MatchPredicate<? super Integer> matchPredicate, int start, int end) {
            super(start, end);
            this.downstream = matchPredicate;
        }

        @Override
        public void emitAll() {
            // Used for unbounded demand, so no request count is consulted; cancellation is checked
            // before every value and before completion.
            MatchPredicate<? super Integer> matchPredicate = this.downstream;
            int limit = this.end;
            int current = this.index;
            do {
                if (current == limit) {
                    if (this.cancelled) return;
                    matchPredicate.onComplete();
                    return;
                }
                if (this.cancelled) {
                    return;
                }
                matchPredicate.matches(current);
                ++current;
            } while (true);
        }

        @Override
        public void emitRequested(long requested) {
            int limit = this.end;
            int current = this.index;
            MatchPredicate<? super Integer> matchPredicate = this.downstream;
            while (true) {
                long emitted = 0L;
                while (true) {
                    if (emitted != requested && current != limit) {
                        if (this.cancelled) {
                            return;
                        }
                        // Only accepted values use up demand: with 2 requested and matches
                        // rejecting 0, values 0, 1 and 2 are offered before emitted reaches 2.
                        if (matchPredicate.matches(current)) {
                            ++emitted;
                        }
                        ++current;
                        continue;
                    }
                    if (current == limit) {
                        if (!this.cancelled) {
                            matchPredicate.onComplete();
                        }
                        return;
                    }
                    // Demand may have grown during emission, so the atomic count is reread; if it
                    // still equals emitted, the position is saved and the emitted amount
                    // subtracted.
                    requested = this.get();
                    if (emitted == requested) {
                        this.index = current;
                        // A nonzero result means more requests arrived, and the outer loop
                        // restarts with emitted at 0. Example: a request of 3 over 0 to 9 emits 0,
                        // 1 and 2, stores index 3, and subtracts 3 down to 0, so it returns.
                        requested = this.addAndGet(-emitted);
                        if (requested == 0L) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }

    public static final class RangeSubscription
    extends AbstractRangeSubscription {
        public final Subscriber2<? super Integer> downstream;

        public RangeSubscription(Subscriber2<? super Integer> subscriber, int start, int end) {
            super(start, end);
            this.downstream = subscriber;
        }

        @Override
        public void emitAll() {
            Subscriber2<? super Integer> subscriber = this.downstream;
            int limit = this.end;
            int current = this.index;
            do {
                if (current == limit) {
                    if (this.cancelled) return;
                    subscriber.onComplete();
                    return;
                }
                if (this.cancelled) {
                    return;
                }
                subscriber.onNext(current);
                ++current;
            } while (true);
        }

        @Override
        public void emitRequested(long requested) {
            int limit = this.end;
            int current = this.index;
            Subscriber2<? super Integer> subscriber = this.downstream;
            while (true) {
                long emitted = 0L;
                while (true) {
                    if (emitted != requested && current != limit) {
                        if (this.cancelled) {
                            return;
                        }
                        subscriber.onNext(current);
                        // Here every value counts toward demand, unlike the conditional variant.
                        ++emitted;
                        ++current;
                        continue;
                    }
                    if (current == limit) {
                        if (!this.cancelled) {
                            subscriber.onComplete();
                        }
                        return;
                    }
                    requested = this.get();
                    if (emitted == requested) {
                        this.index = current;
                        requested = this.addAndGet(-emitted);
                        if (requested == 0L) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }

    public static abstract class AbstractRangeSubscription
    extends AtomicQueueSubscription {
        /**
         * Next value to hand out; emitRequested works on a local copy and stores it back when it
         * pauses.
         */
        public int index;
        public final int end;
        /**
         * Volatile, so a cancel from another thread is seen by a running emit loop.
         */
        public volatile boolean cancelled;

        public AbstractRangeSubscription(int start, int end) {
            this.index = start;
            this.end = end;
        }

        public abstract void emitAll();

        public abstract void emitRequested(long requested);

        @Override
        public final int resolveIndex(int n) {
            return n & 1;
        }

        @Override
        public final void cancel() {
            this.cancelled = true;
        }

        @Override
        public final boolean isEmpty() {
            return this.index == this.end;
        }

        @Override
        public final void clear() {
            // Moving index to end makes isEmpty true and poll return null.
            this.index = this.end;
        }

        @Override
        public Object poll() throws Exception {
            Object object;
            int n = this.index;
            if (n == this.end) {
                return null;
            }
            // poll hands out values directly and advances index without touching the request
            // count.
            this.index = n + 1;
            object = n;
            return object;
        }

        @Override
        public final void request(long requested) {
            // Amounts rejected by ObjectsUtil.validate are ignored.
            if (ObjectsUtil.validate(requested)) {
                // Only the caller that raises the count from zero starts emitting.
                if (CoroutineBuilders.addRequest(this, requested) != 0L) {
                    return;
                }
                // Long.MAX_VALUE marks unbounded demand and takes the emitAll path, which does no
                // counting.
                if (requested == Long.MAX_VALUE) {
                    this.emitAll();
                    return;
                }
                this.emitRequested(requested);
            }
        }
    }
}
