/*
 * Completes once every item from a Source has been mapped to a CompletableSource and all of those
 * inner completions, along with the source itself, have finished. Subscribing wraps the downstream
 * in FlatMapCompletableObserver, which subscribes to each inner as its item arrives, so inners run
 * concurrently and are tracked in a composite disposable. Errors either end everything at once or,
 * with delayErrors, are gathered and reported after all work ends. create hands the same source,
 * mapper and flag to a FlatMapCompletableOperator.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletable<T> extends Completable implements TaskProvider<T> {

    public final Source<T> source;
    public final ApplyFunction<? super T, ? extends CompletableSource> mapper;
    public final boolean delayErrors;

    public FlatMapCompletable(Source<T> source,
                              ApplyFunction<? super T, ? extends CompletableSource> mapper,
                              boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public BaseViewHolder2<T> create() {
        return new FlatMapCompletableOperator<>(source, mapper, delayErrors);
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new FlatMapCompletableObserver<>(observer, mapper, delayErrors));
    }

    public static final class FlatMapCompletableObserver<T>
            extends AtomicInteger
            implements Disposable, ResultObserver<T> {

        public final CompletableObserver downstream;
        public final ApplyFunction<? super T, ? extends CompletableSource> mapper;
        public final boolean delayErrors;
        public final ErrorHolder errors;
        public final CompositeDisposable2 composite;

        public Disposable upstream;

        public volatile boolean disposed;

        public FlatMapCompletableObserver(CompletableObserver downstream,
                                          ApplyFunction<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new ErrorHolder();
            this.composite = new CompositeDisposable2();
            // The count starts at 1 for the upstream, and each onNext adds one. For example, two
            // items make it 3, two inner completions bring it to 1, and the upstream completion
            // reaches 0 and signals downstream.
            lazySet(1);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                // Downstream gets this observer as its handle, so disposing from downstream
                // cancels the upstream and every inner.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            upstream.dispose();
            composite.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onNext(T t) {
            CompletableSource t1;

            try {
                t1 = mapper.apply(t);
                Preconditions3.requireNonNull(t1, "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                CoroutineBuilders.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            // The count is raised before subscribing, so an inner that completes synchronously
            // cannot drive it to zero early.
            getAndIncrement();

            InnerObserver inner = new InnerObserver();

            if (!disposed && composite.add(inner)) {
                t1.subscribe(inner);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (ErrorHelper.addThrowable(errors, e)) {
                if (delayErrors) {
                    // With delayErrors each error counts down like a completion, and the gathered
                    // errors go out when the last participant finishes.
                    if (decrementAndGet() == 0) {
                        Throwable ex = ErrorHelper.terminate(errors);
                        downstream.onError(ex);
                    }
                } else {
                    dispose();

                    // getAndSet(0) lets only the first failing caller see a positive count and
                    // signal downstream. Later decrements drop below zero and stay silent.
                    if (getAndSet(0) > 0) {
                        Throwable ex = ErrorHelper.terminate(errors);
                        downstream.onError(ex);
                    }
                }
            } else {
                CoroutineBuilders.reportUndeliverable(e);
            }
        }

        @Override
        public void onComplete() {
            if (decrementAndGet() == 0) {
                Throwable ex = ErrorHelper.terminate(errors);
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }

        public final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.replace(this, d);
            }

            @Override
            public void onError(Throwable e) {
                // Removing the inner first means a finished inner is no longer disposed along with
                // the rest.
                composite.delete(this);
                FlatMapCompletableObserver.this.onError(e);
            }

            @Override
            public void onComplete() {
                composite.delete(this);
                FlatMapCompletableObserver.this.onComplete();
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
