/*
 * The downstream subscriber only ever holds the first ResumeSubscriber. When the source fails, the
 * function's fallback is subscribed with a second ResumeSubscriber linked back to the first. That
 * second one writes its subscription into the first's upstream, so a downstream cancel reaches
 * whichever source is live. There is one resumption at most.
 */
package unnamed;

/**
 * Passes the source's items on; when the source fails, the subscriber goes on with the flowable
 * that resume makes from the error. Requests are not counted: items are pushed as they come.
 */
public final class ResumePublisher<T> extends AbstractFlowableWithUpstream<T, T> {
    public final ApplyFunction<? super Throwable, ? extends Flow2<? extends T>> resume;

    public ResumePublisher(Flowable<T> source, ApplyFunction<? super Throwable, ? extends Flow2<? extends T>> resume) {
        super(source);
        this.resume = resume;
    }

    @Override
    protected void subscribeActual(Subscriber2<? super T> subscriber) {
        source.subscribe(new ResumeSubscriber(subscriber, null));
    }

    public final class ResumeSubscriber implements Subscriber2<T>, Subscription {
        public final Subscriber2<? super T> downstream;
        /** The subscriber that failed over to this one; null for the first. */
        public final ResumeSubscriber failed;
        public volatile Subscription upstream;
        public volatile boolean cancelled;

        public ResumeSubscriber(Subscriber2<? super T> downstream, ResumeSubscriber failed) {
            this.downstream = downstream;
            this.failed = failed;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // Only the first subscriber introduces itself downstream; the fallback's subscription
            // replaces the first one's upstream instead of being announced again.
            if (failed == null) {
                upstream = subscription;
                downstream.onSubscribe(this);
            } else {
                failed.upstream = subscription;
            }
            // Everything is requested at once, which is why request(n) can ignore downstream
            // demand.
            subscription.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(T item) {
            downstream.onNext(item);
        }

        @Override
        public void onError(Throwable error) {
            // Errors from the fallback, or arriving after cancel, go straight downstream rather
            // than resuming again.
            if (failed != null || cancelled) {
                downstream.onError(error);
                return;
            }
            Flow2<? extends T> next;
            try {
                next = resume.apply(error);
            } catch (Throwable e) {
                // Fatal errors are rethrown; others are passed on together with the source error.
                CoroutineBuilders.throwIfFatal(e);
                downstream.onError(new CompositeException(error, e));
                return;
            }
            // Passing this as failed makes the new subscriber update this.upstream.
            next.subscribe(new ResumeSubscriber(downstream, this));
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            // Set before cancelling so a later error is passed on rather than resumed.
            cancelled = true;
            upstream.cancel();
        }
    }
}
