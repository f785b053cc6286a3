/*
 * Wraps a Completable source so that side-effect hooks run around each subscriber's subscribe,
 * error, complete and dispose signals. subscribeActual wraps every downstream observer in a
 * CallbackObserver, which runs the matching hook and then forwards the signal. onTerminate runs
 * before a terminal signal reaches downstream, and onAfterTerminate runs after it. A hook failure
 * is reported through CoroutineBuilders and then either turned into the error sent downstream or
 * reported as undeliverable once downstream has already terminated. An upstream of DISPOSED marks
 * a subscription whose onSubscribe hook failed, and terminal signals that arrive afterwards are
 * not forwarded.
 */
package unnamed;

public final class CallbackObservable extends Completable {
    public final CompletableSource source;
    public final CompletableAction onTerminate;
    public final CompletableAction onDispose;
    public final CompletableAction onComplete;
    public final CompletableAction onAfterTerminate;
    public final ThrowingConsumer<? super Throwable> onError;
    public final ThrowingConsumer<? super Disposable> onSubscribe;

    public final class CallbackObserver implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;
        public Disposable upstream;

        public CallbackObserver(CompletableObserver callbackobservableobserver) {
            this.downstream = callbackobservableobserver;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            try {
                CallbackObservable.this.onSubscribe.accept(disposable);
            } catch (Throwable error) {
                CoroutineBuilders.reportError(error);
                disposable.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onSubscribe(EmptyDisposable.INSTANCE);
                this.downstream.onError(error);
                return;
            }
            // This wrapper is handed downstream as its Disposable only when validate accepts the
            // incoming disposable against the current upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable error) {
            // DISPOSED means the onSubscribe hook failed and downstream already received an error,
            // so this error goes to reportUndeliverable rather than becoming a second terminal
            // signal.
            if (this.upstream == DisposableHelper.DISPOSED) {
                CoroutineBuilders.reportUndeliverable(error);
                return;
            }
            Throwable delivered = error;
            try {
                CallbackObservable.this.onError.accept(error);
                CallbackObservable.this.onTerminate.run();
            } catch (Throwable e) {
                CoroutineBuilders.reportError(e);
                // If the onError or onTerminate hook throws, downstream receives a
                // CompositeException holding both the original error and the hook's failure.
                delivered = new CompositeException(delivered, e);
            }
            this.downstream.onError(delivered);
            // onAfterTerminate runs after downstream was notified, so its failure can no longer be
            // delivered and is reported as undeliverable.
            try {
                CallbackObservable.this.onAfterTerminate.run();
            } catch (Throwable e2) {
                CoroutineBuilders.reportError(e2);
                CoroutineBuilders.reportUndeliverable(e2);
            }
        }

        @Override
        public void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    // If onComplete or onTerminate throws, downstream gets that exception through
                    // onError instead of onComplete, and onAfterTerminate is skipped by the
                    // return.
                    CallbackObservable.this.onComplete.run();
                    CallbackObservable.this.onTerminate.run();
                } catch (Throwable e) {
                    CoroutineBuilders.reportError(e);
                    this.downstream.onError(e);
                    return;
                }
                this.downstream.onComplete();
                try {
                    CallbackObservable.this.onAfterTerminate.run();
                } catch (Throwable e2) {
                    CoroutineBuilders.reportError(e2);
                    CoroutineBuilders.reportUndeliverable(e2);
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            try {
                // A failing onDispose hook is only reported, so the upstream disposal below still
                // happens.
                CallbackObservable.this.onDispose.run();
            } catch (Throwable error) {
                CoroutineBuilders.reportError(error);
                CoroutineBuilders.reportUndeliverable(error);
            }
            this.upstream.dispose();
        }
    }

    /**
     * The hooks are passed in this order: onSubscribe, onError, onComplete, onTerminate,
     * onAfterTerminate, onDispose.
     */
    public CallbackObservable(CompletableSource observablesource, ThrowingConsumer<? super Disposable> throwingconsumer, ThrowingConsumer<? super Throwable> throwingconsumer2, CompletableAction completableaction, CompletableAction completableaction2, CompletableAction completableaction3, CompletableAction completableaction4) {
        this.source = observablesource;
        this.onSubscribe = throwingconsumer;
        this.onError = throwingconsumer2;
        this.onComplete = completableaction;
        this.onTerminate = completableaction2;
        this.onAfterTerminate = completableaction3;
        this.onDispose = completableaction4;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new CallbackObserver(observer));
    }
}
