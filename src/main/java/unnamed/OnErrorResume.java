/*
 * Maybe operator that can turn an upstream error into a plain completion. subscribeActual wraps
 * each downstream observer in an OnErrorSubscriber. That subscriber passes success and completion
 * through unchanged and sends errors through the predicate.
 */
package unnamed;

public final class OnErrorResume<T> extends UpstreamSingle<T, T> {
    public final Predicate<? super Throwable> onError;

    public OnErrorResume(PageSource2<T> source, Predicate<? super Throwable> onError) {
        super(source);
        this.onError = onError;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new OnErrorSubscriber<>(observer, this.onError));
    }

    /**
     * Acts both as the upstream's observer and as the downstream's Disposable, delegating dispose
     * and isDisposed to the stored upstream.
     */
    public static final class OnErrorSubscriber<T> implements Disposable, MaybeObserver<T> {
        public Disposable upstream;
        public final MaybeObserver<? super T> downstream;
        public final Predicate<? super Throwable> errorPredicate;

        public OnErrorSubscriber(MaybeObserver<? super T> maybeObserver, Predicate<? super Throwable> predicate) {
            this.downstream = maybeObserver;
            this.errorPredicate = predicate;
        }

        @Override // unnamed.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // unnamed.Disposable
        public void dispose() {
            this.upstream.dispose();
        }

        @Override // unnamed.MaybeObserver
        public void onSubscribe(Disposable disposable) {
            // Only when validate accepts the new disposable is it stored and the downstream
            // notified, with this object as its handle.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // unnamed.MaybeObserver
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override // unnamed.MaybeObserver
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override // unnamed.MaybeObserver
        public void onError(Throwable error) {
            boolean test;
            try {
                test = this.errorPredicate.test(error);
            } catch (Throwable predicateError) {
                // If the predicate itself throws, throwIfFatal sees that throwable first. The
                // downstream then gets a CompositeException holding both the original error and
                // the predicate's error.
                CoroutineBuilders.throwIfFatal(predicateError);
                this.downstream.onError(new CompositeException(error, predicateError));
                return;
            }
            // True means the error is swallowed and the downstream sees onComplete; false forwards
            // the original error.
            if (test) {
                this.downstream.onComplete();
            } else {
                this.downstream.onError(error);
            }
        }
    }
}
