/*
 * On an upstream error, switches to a fallback source that fallbackFunction builds from the error.
 * The same subscriber is reused for the fallback, so items from both sources reach one downstream
 * observer. Downstream holds a SequentialDisposable whose content is replaced on each onSubscribe.
 * Only the first error is offered to the fallback; a later one is passed on.
 */
package unnamed;

public final class OnErrorResumeOperator<T> extends BaseHolder2<T, T> {

    public final ApplyFunction<? super Throwable, ? extends Source<? extends T>> fallbackFunction;

    public final boolean exceptionsOnly;

    public OnErrorResumeOperator(Source<T> source,
                                 ApplyFunction<? super Throwable, ? extends Source<? extends T>> fallbackFunction,
                                 boolean exceptionsOnly) {
        super(source);
        this.fallbackFunction = fallbackFunction;
        this.exceptionsOnly = exceptionsOnly;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        ResumeSubscriber parent = new ResumeSubscriber<>(observer, fallbackFunction, exceptionsOnly);
        // Downstream gets the arbiter before the source is subscribed, so it already holds a
        // disposable during that subscription.
        observer.onSubscribe(parent.arbiter);
        holder.subscribe(parent);
    }

    public static final class ResumeSubscriber<T> implements ResultObserver<T> {

        public boolean errored;

        public boolean completed;

        public final ResultObserver<? super T> downstream;

        public final ApplyFunction<? super Throwable, ? extends Source<? extends T>> fallbackFunction;

        public final boolean exceptionsOnly;

        public final SequentialDisposable arbiter;

        public ResumeSubscriber(ResultObserver<? super T> observer,
                                ApplyFunction<? super Throwable, ? extends Source<? extends T>> fallbackFunction,
                                boolean exceptionsOnly) {
            this.downstream = observer;
            this.fallbackFunction = fallbackFunction;
            this.exceptionsOnly = exceptionsOnly;
            arbiter = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable s) {
            DisposableHelper.replace(arbiter, s);
        }

        @Override
        public void onNext(T t) {
            if (!completed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second error comes from the fallback. It goes downstream, or to
            // reportUndeliverable once completion has already been signaled.
            if (errored) {
                if (completed) {
                    CoroutineBuilders.reportUndeliverable(t);
                } else {
                    downstream.onError(t);
                }
                return;
            }
            errored = true;
            // With exceptionsOnly set, a Throwable that is not an Exception, such as an Error,
            // skips the fallback.
            if (exceptionsOnly && !(t instanceof Exception)) {
                downstream.onError(t);
                return;
            }
            Source source;
            try {
                source = (Source) fallbackFunction.apply(t);
            } catch (Throwable e) {
                CoroutineBuilders.propagateFatal(e);
                // The original error and the one thrown by fallbackFunction are reported together.
                downstream.onError(new CompositeException(t, e));
                return;
            }
            if (source == null) {
                NullPointerException npe = new NullPointerException("Observable is null");
                npe.initCause(t);
                downstream.onError(npe);
            } else {
                // errored is already true, so an error from the fallback is forwarded instead of
                // being recovered again.
                source.subscribe(this);
            }
        }

        @Override
        public void onComplete() {
            if (!completed) {
                // Setting errored as well sends any later error to reportUndeliverable instead of
                // starting a fallback.
                completed = true;
                errored = true;
                downstream.onComplete();
            }
        }
    }
}
