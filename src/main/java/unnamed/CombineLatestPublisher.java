/*
 * Coordinator holds the shared state: the latest item of each source, how many sources have
 * emitted, how many of those have completed, and a done flag. Each Inner forwards its source's
 * signals to the Coordinator, tagged with its index. Sources are subscribed in order after the
 * downstream gets the Coordinator as its subscription. Cancelling marks done, then cancels every
 * inner subscription that exists so far.
 */
package unnamed;

/**
 * Combines the latest item of every source: nothing is emitted until each source has emitted once,
 * then every new item of any source emits combiner's result for the latest items of all. Requests
 * are not counted; every source is asked for all its items.
 */
public final class CombineLatestPublisher<R> extends Flowable<R> {
    public final Flowable<?>[] sources;
    public final ApplyFunction<? super Object[], ? extends R> combiner;

    public CombineLatestPublisher(Flowable<?>[] sources, ApplyFunction<? super Object[], ? extends R> combiner) {
        this.sources = sources;
        this.combiner = combiner;
    }

    @Override
    public void subscribeActual(Subscriber2<? super R> subscriber) {
        Coordinator<R> parent = new Coordinator<R>(subscriber, combiner, sources.length);
        // The downstream gets its subscription before any source is subscribed, so it can cancel
        // before the first item arrives.
        subscriber.onSubscribe(parent);
        // Stops subscribing once done, for example when an earlier source failed or completed
        // empty while it was being subscribed.
        for (int i = 0; i < sources.length && !parent.done; i++) {
            ((Flowable<Object>) sources[i]).subscribe(parent.inners[i]);
        }
    }

    public static final class Coordinator<R> implements Subscription {
        public final Subscriber2<? super R> downstream;
        public final ApplyFunction<? super Object[], ? extends R> combiner;
        public final Inner[] inners;
        public final Object[] latest;
        /**
         * The number of sources that have emitted at least once; combining starts when it reaches
         * the number of sources.
         */
        public int present;
        /**
         * Counts only completions of sources that had emitted; see complete.
         */
        public int completed;
        public boolean done;

        public Coordinator(Subscriber2<? super R> downstream, ApplyFunction<? super Object[], ? extends R> combiner, int n) {
            this.downstream = downstream;
            this.combiner = combiner;
            this.inners = new Inner[n];
            this.latest = new Object[n];
            for (int i = 0; i < n; i++) {
                inners[i] = new Inner(this, i);
            }
        }

        /**
         * next, error and complete are synchronized, so signals from different sources reach the
         * downstream one at a time.
         */
        synchronized void next(int index, Object value) {
            if (done) {
                return;
            }
            // Only a source's first item raises present. With three sources, a1, b1 and c1 bring
            // present to 3 and emit combiner([a1,b1,c1]); a later a2 leaves present at 3 and emits
            // combiner([a2,b1,c1]).
            if (latest[index] == null) {
                present++;
            }
            latest[index] = value;
            if (present < latest.length) {
                return;
            }
            R result;
            try {
                // The combiner gets a copy, so later items that overwrite latest cannot change an
                // array it was given.
                result = combiner.apply(latest.clone());
            } catch (Throwable ex) {
                error(ex);
                return;
            }
            downstream.onNext(result);
        }

        synchronized void error(Throwable ex) {
            if (!done) {
                cancel();
                downstream.onError(ex);
            }
        }

        // A source that completes before emitting leaves nothing to combine, so all end there.
        synchronized void complete(int index) {
            // With two sources that have both emitted, the first completion only raises completed
            // to 1; the second brings it to 2 and completes the downstream.
            if (!done && (latest[index] == null || ++completed == latest.length)) {
                cancel();
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            // Setting done first makes later next, error and complete calls return at once, and
            // makes an Inner that subscribes late cancel its subscription.
            done = true;
            for (Inner inner : inners) {
                Subscription s = inner.upstream;
                if (s != null) {
                    s.cancel();
                }
            }
        }
    }

    public static final class Inner implements Subscriber2<Object> {
        public final Coordinator<?> parent;
        public final int index;
        /**
         * Volatile, because cancel may read it on another thread than the one that set it.
         */
        public volatile Subscription upstream;

        public Inner(Coordinator<?> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            upstream = subscription;
            // A subscription that arrives after cancellation is cancelled at once instead of being
            // requested.
            if (parent.done) {
                subscription.cancel();
            } else {
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(Object item) {
            parent.next(index, item);
        }

        @Override
        public void onError(Throwable error) {
            parent.error(error);
        }

        @Override
        public void onComplete() {
            parent.complete(index);
        }
    }
}
