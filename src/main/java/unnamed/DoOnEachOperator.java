/*
 * Wraps each subscriber of the source in an inner subscriber that runs the given callbacks before
 * forwarding each signal. The done flag stops signals after a terminal one: later items and
 * completions are dropped, and a later error goes to the global error reporter. A callback that
 * throws turns the stream into an error: failures in onNext and onComplete are routed through
 * onError.
 */
package unnamed;

/**
 * Passes every signal on after running its callback; onAfterTerminate runs once the pass has
 * ended downstream.
 */
public final class DoOnEachOperator<T> extends AbstractFlowableWithUpstream<T, T> {
    public final Consumer<? super T> onNext;
    public final Consumer<? super Throwable> onError;
    public final CompletableAction onComplete;
    public final CompletableAction onAfterTerminate;

    public DoOnEachOperator(Flowable<T> source, Consumer<? super T> onNext, Consumer<? super Throwable> onError,
            CompletableAction onComplete, CompletableAction onAfterTerminate) {
        super(source);
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> s) {
        source.subscribe(new Subscriber2<T>() {
            public Subscription upstream;
            public boolean done;

            @Override
            public void onSubscribe(Subscription subscription) {
                upstream = subscription;
                // The upstream subscription goes to downstream unwrapped, so downstream requests
                // and cancels reach the source directly.
                s.onSubscribe(subscription);
            }

            @Override
            public void onNext(T item) {
                if (done) {
                    return;
                }
                try {
                    onNext.accept(item);
                } catch (Throwable e) {
                    // The source is cancelled first so it stops emitting, then the callback's
                    // exception ends the stream through onError, which also runs the onError
                    // callback.
                    upstream.cancel();
                    onError(e);
                    return;
                }
                s.onNext(item);
            }

            @Override
            public void onError(Throwable error) {
                if (done) {
                    CoroutineBuilders.reportError(error);
                    return;
                }
                done = true;
                try {
                    onError.accept(error);
                } catch (Throwable e) {
                    // If the onError callback itself throws, downstream gets that exception
                    // wrapped, with the original error added as suppressed, so neither is lost.
                    RuntimeException wrapped = new RuntimeException(e);
                    wrapped.addSuppressed(error);
                    error = wrapped;
                }
                s.onError(error);
                afterTerminate();
            }

            @Override
            public void onComplete() {
                if (done) {
                    return;
                }
                try {
                    onComplete.run();
                } catch (Throwable e) {
                    onError(e);
                    return;
                }
                // done is set only after the callback succeeds; if it were set earlier, the
                // onError(e) call above would see done and only report the exception instead of
                // delivering it.
                done = true;
                s.onComplete();
                afterTerminate();
            }

            public void afterTerminate() {
                try {
                    onAfterTerminate.run();
                } catch (Throwable e) {
                    // This runs after the terminal signal was delivered, so a failure can only go
                    // to the global error reporter.
                    CoroutineBuilders.reportError(e);
                }
            }
        });
    }
}
