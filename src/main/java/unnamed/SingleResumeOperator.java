/*
 * Turns a source that may succeed, fail or complete empty into a single result. Success and error
 * pass straight through, while an empty completion subscribes the fallback single. One
 * AtomicReference holds the current disposable, first the main source's and then the fallback's,
 * so dispose reaches whichever one is active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleResumeOperator<T> extends BidSingle<T> {

    public final PageSource2<T> source;

    public final SingleSource<? extends T> fallback;

    public SingleResumeOperator(PageSource2<T> source, SingleSource<? extends T> fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        source.subscribe(new ResumeMainObserver<>(observer, fallback));
    }

    public static final class ResumeMainObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {
        public final SingleObserver2<? super T> downstream;
        public final SingleSource<? extends T> fallback;

        public ResumeMainObserver(SingleObserver2<? super T> observer, SingleSource<? extends T> fallback) {
            this.downstream = observer;
            this.fallback = fallback;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first disposable is kept, and downstream is handed this observer once.
            if (DisposableHelper.setIfEmpty(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            Disposable d = get();
            if (d != DisposableHelper.DISPOSED) {
                // Clearing the slot lets setIfEmpty store the fallback's disposable. If dispose
                // got there first, the value is DISPOSED and no fallback starts.
                if (compareAndSet(d, null)) {
                    fallback.subscribe(new FallbackObserver<>(downstream, this));
                }
            }
        }

        @Override
        public void dispose() {
            // Disposes whatever the slot holds, main source or fallback, and marks it disposed.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        public static final class FallbackObserver<T> implements SingleObserver2<T> {

            public final SingleObserver2<? super T> downstream;
            public final AtomicReference<Disposable> parent;

            public FallbackObserver(SingleObserver2<? super T> downstream, AtomicReference<Disposable> parent) {
                this.downstream = downstream;
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The fallback's disposable goes into the parent's reference, which was emptied
                // just before this subscription.
                DisposableHelper.setIfEmpty(this.parent, d);
            }

            @Override
            public void onSuccess(T t) {
                downstream.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }
        }
    }
}
