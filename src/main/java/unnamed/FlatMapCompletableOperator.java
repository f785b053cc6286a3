/*
 * Subscribes a counting observer to the upstream source, turns each item into a CompletableSource
 * and subscribes an inner observer to it. The observer's own atomic integer counts unfinished
 * work: one for upstream plus one per inner source. Inner completions and errors feed back into
 * the outer onComplete and onError, and whichever call brings the count to zero sends the terminal
 * signal downstream. Errors gather in an ErrorHolder; with delayErrors they wait for the count to
 * reach zero, otherwise the first error disposes everything and is sent at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps each upstream item to a CompletableSource and runs them all concurrently. No items are
 * emitted. Completion comes once upstream and every inner source have finished.
 */
public final class FlatMapCompletableOperator<T>
        extends BaseHolder2<T, T> {

    public final ApplyFunction<? super T, ? extends CompletableSource> mapper;
    public final boolean delayErrors;

    public FlatMapCompletableOperator(Source<T> source, ApplyFunction<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        holder.subscribe(new FlatMapCompletableObserver<>(observer, mapper, delayErrors));
    }

    public static final class FlatMapCompletableObserver<T> extends AtomicQueue<T> implements ResultObserver<T> {

        public final ResultObserver<? super T> downstream;

        public final ApplyFunction<? super T, ? extends CompletableSource> mapper;

        public final boolean delayErrors;

        public final CompositeDisposable2 observers;

        public final ErrorHolder errors;

        public volatile boolean disposed;

        public Disposable upstream;

        public FlatMapCompletableObserver(ResultObserver<? super T> downstream, ApplyFunction<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new ErrorHolder();
            this.observers = new CompositeDisposable2();
            // The count starts at 1 for upstream itself, so inner sources finishing early cannot
            // reach zero while upstream may still send items.
            this.lazySet(1);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            CompletableSource cs;

            try {
                Object mapped = mapper.apply(value);
                Preconditions3.requireNonNull(mapped, "The mapper returned a null CompletableSource");
                cs = (CompletableSource) mapped;
            } catch (Throwable ex) {
                // When the mapper throws or returns null, upstream is cancelled and the failure
                // goes through the normal error path.
                CoroutineBuilders.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            // The count rises before subscribing, because an inner source that completes at once
            // decrements it inside subscribe.
            getAndIncrement();

            InnerObserver inner = new InnerObserver();

            // Once disposed, or if the composite refuses the inner observer, the source is not
            // subscribed.
            if (!disposed && observers.add(inner)) {
                cs.subscribe(inner);
            }
        }

        @Override
        public void onError(Throwable e) {
            // If addThrowable returns false, the error cannot be recorded and goes to
            // onUndeliverableError instead.
            if (ErrorHelper.addThrowable(errors, e)) {
                if (delayErrors) {
                    // This error ends one unit of work (upstream or one inner source); only the
                    // last unit to finish emits the gathered errors.
                    if (decrementAndGet() == 0) {
                        Throwable ex = ErrorHelper.terminate(errors);
                        downstream.onError(ex);
                    }
                } else {
                    dispose();

                    // getAndSet(0) lets only one caller emit: later terminations decrement from 0
                    // to -1 and never match zero. Example: count 3, an inner fails, count becomes
                    // 0 and the error is sent once.
                    if (getAndSet(0) > 0) {
                        Throwable ex = ErrorHelper.terminate(errors);
                        downstream.onError(ex);
                    }
                }
            } else {
                CoroutineBuilders.onUndeliverableError(e);
            }
        }

        @Override
        public void onComplete() {
            if (decrementAndGet() == 0) {
                // Non-null only when delayErrors kept earlier errors, so the last completion
                // reports them instead of completing.
                Throwable ex = ErrorHelper.terminate(errors);
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            disposed = true;
            upstream.dispose();
            observers.dispose();
        }

        @Override
        public int requestFusion(int mode) {
            // only the async mode bit is supported
            return mode & 2;
        }

        @Override
        public T poll() throws Exception {
            // No item is ever queued, since the operator emits only a terminal signal; poll always
            // returns null and isEmpty always true.
            return null;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public void clear() {

        }

        /**
         * Holds the inner source's Disposable so the composite can cancel every running inner
         * source on dispose.
         */
        public final class InnerObserver extends AtomicReference<Disposable>
                implements CompletableObserver, Disposable {

            @Override
            public void onSubscribe(Disposable d) {

                DisposableHelper.setIfEmpty(this, d);
            }

            @Override
            public void onComplete() {
                // Leaves the composite before signalling, so a later dispose does not touch a
                // finished source.
                observers.delete(this);
                FlatMapCompletableObserver.this.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                observers.delete(this);
                FlatMapCompletableObserver.this.onError(e);
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }
        }
    }
}
