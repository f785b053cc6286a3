/*
 * Wraps a source so that an action runs once, after the stream ends with an error or completion or
 * after the observer disposes. subscribeActual wraps each observer in a DoFinallyObserver. That
 * observer passes items and terminal signals straight through and hands itself downstream as the
 * disposable. onError, onComplete and dispose all end in runFinally, whose shared flag lets only
 * the first caller run the action.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Runs the action once after the source terminates or the subscription is disposed. */
public final class ObservableDoFinally<T> extends BaseHolder2<T, T> {
    public final CompletableAction onFinally;

    public ObservableDoFinally(Source<T> source, CompletableAction onFinally) {
        super(source);
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        holder.subscribe(new DoFinallyObserver<>(observer, onFinally));
    }

    public static final class DoFinallyObserver<T> implements ResultObserver<T>, Disposable {
        public final ResultObserver<? super T> downstream;
        public final CompletableAction onFinally;
        /**
         * Shared by the terminal callbacks and dispose. The first compareAndSet wins, so an error
         * followed by a dispose still runs the action only once.
         */
        public final AtomicBoolean ran = new AtomicBoolean();
        public Disposable upstream;

        public DoFinallyObserver(ResultObserver<? super T> downstream, CompletableAction onFinally) {
            this.downstream = downstream;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
            // The downstream sees the error before the action runs; onComplete keeps the same
            // order.
            runFinally();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
            runFinally();
        }

        @Override
        public void dispose() {
            // The upstream is cancelled before the action runs.
            upstream.dispose();
            runFinally();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        public void runFinally() {
            if (ran.compareAndSet(false, true)) {
                try {
                    onFinally.run();
                } catch (Throwable e) {
                    // The failure goes to throwIfFatal first. What that does not rethrow goes to
                    // CoroutineBuilders.onError, because the downstream has already terminated or
                    // disposed.
                    CoroutineBuilders.throwIfFatal(e);
                    CoroutineBuilders.onError(e);
                }
            }
        }
    }
}
