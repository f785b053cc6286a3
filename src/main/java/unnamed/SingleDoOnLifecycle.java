/*
 * Calls user callbacks at each lifecycle event of a source that can succeed, complete empty or
 * fail: subscription, success, error, completion, disposal and after-termination.
 * LifecycleObserver wraps the downstream and also acts as its Disposable. Setting upstream to
 * DISPOSED marks the stream finished; after that, success and completion are ignored and errors go
 * to reportUndeliverable. A callback that throws turns the event into an error. onAfterTerminate
 * runs after each delivered terminal event, and its failures are only reported.
 */
package unnamed;

public final class SingleDoOnLifecycle<T> extends UpstreamSingle<T, T> {
    public final ThrowingConsumer<? super Disposable> onSubscribe;
    public final ThrowingConsumer<? super T> onSuccess;
    public final ThrowingConsumer<? super Throwable> onError;
    public final CompletableAction onTerminate;
    public final CompletableAction onAfterTerminate;
    public final CompletableAction onDispose;

    public SingleDoOnLifecycle(PageSource2<T> source, ThrowingConsumer<? super Disposable> onSubscribe, ThrowingConsumer<? super T> onSuccess, ThrowingConsumer<? super Throwable> onError, CompletableAction onTerminate, CompletableAction onAfterTerminate, CompletableAction onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new LifecycleObserver<>(observer, this));
    }

    public static final class LifecycleObserver<T> implements MaybeObserver<T>, Disposable {
        public Disposable upstream;
        public final MaybeObserver<? super T> downstream;
        public final SingleDoOnLifecycle<T> parent;

        public LifecycleObserver(MaybeObserver<? super T> observer, SingleDoOnLifecycle<T> doOnLifecycle) {
            this.downstream = observer;
            this.parent = doOnLifecycle;
        }

        @Override
        public void onComplete() {
            // Nothing runs after termination or disposal. The onTerminate action runs before
            // downstream learns of completion; if it throws, the stream fails through notifyError
            // instead.
            Disposable disposable = this.upstream;
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            if (disposable == disposableHelper) {
                return;
            }
            try {
                this.parent.onTerminate.run();
            } catch (Throwable error) {
                CoroutineBuilders.throwIfFatal(error);
                notifyError(error);
                return;
            }
            // The stream is marked finished before downstream is signalled, so any signal arriving
            // afterwards is ignored.
            this.upstream = disposableHelper;
            this.downstream.onComplete();
            runAfterTerminate();
        }

        @Override
        public void onError(Throwable error) {
            // An error after termination or disposal has no downstream to reach, so it is reported
            // as undeliverable.
            if (this.upstream == DisposableHelper.DISPOSED) {
                CoroutineBuilders.reportUndeliverable(error);
            } else {
                notifyError(error);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                try {
                    // If this callback throws, the upstream is disposed. Downstream still gets
                    // onSubscribe, with an empty disposable, before onError carries the failure.
                    this.parent.onSubscribe.accept(disposable);
                } catch (Throwable error) {
                    CoroutineBuilders.throwIfFatal(error);
                    disposable.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    MaybeObserver<? super T> maybeObserver = this.downstream;
                    maybeObserver.onSubscribe(EmptyDisposable.INSTANCE);
                    maybeObserver.onError(error);
                    return;
                }
                this.upstream = disposable;
                // Downstream receives this observer rather than the upstream, so its dispose calls
                // run the onDispose callback.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            // Reads upstream, which is null before onSubscribe and would then throw
            // NullPointerException.
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            try {
                // onDispose runs before the upstream is disposed. A failure in it is reported, not
                // thrown, and disposal still goes ahead.
                this.parent.onDispose.run();
            } catch (Throwable error) {
                CoroutineBuilders.throwIfFatal(error);
                CoroutineBuilders.reportUndeliverable(error);
            }
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        public void runAfterTerminate() {
            try {
                this.parent.onAfterTerminate.run();
            } catch (Throwable error) {
                CoroutineBuilders.throwIfFatal(error);
                CoroutineBuilders.reportUndeliverable(error);
            }
        }

        public void notifyError(Throwable error) {
            // Runs the onError callback, then marks the stream finished, delivers the possibly
            // composite error, and finally runs onAfterTerminate.
            try {
                this.parent.onError.accept(error);
            } catch (Throwable callbackError) {
                CoroutineBuilders.throwIfFatal(callbackError);
                error = new CompositeException(error, callbackError);
            }
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(error);
            runAfterTerminate();
        }

        @Override
        public void onSuccess(T t) {
            Disposable disposable = this.upstream;
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            if (disposable == disposableHelper) {
                return;
            }
            try {
                // If the onSuccess callback throws, the success becomes an error and the value is
                // never delivered.
                this.parent.onSuccess.accept(t);
            } catch (Throwable error) {
                CoroutineBuilders.throwIfFatal(error);
                notifyError(error);
                return;
            }
            this.upstream = disposableHelper;
            this.downstream.onSuccess(t);
            runAfterTerminate();
        }
    }
}
