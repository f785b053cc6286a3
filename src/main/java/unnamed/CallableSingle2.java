/*
 * Single that waits for a Completable to finish and then emits one value: the callable's result
 * when a callable is given, otherwise the fixed default. Errors and the Disposable from the
 * Completable pass straight to the single observer. A null value becomes a NullPointerException
 * error.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableSingle2<T> extends BidSingle<T> {

    public final Callable<? extends T> callable;

    public final T defaultValue;

    public final CompletableSource source;

    public CallableSingle2(CompletableSource source, Callable<? extends T> callable, T defaultValue) {
        this.source = source;
        this.callable = callable;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> s) {
        // The value is produced only when the source completes.
        source.subscribe(new CallableSubscription(s));
    }

    public final class CallableSubscription implements CompletableObserver {
        public final SingleObserver2<? super T> s;

        public CallableSubscription(SingleObserver2<? super T> s) {
            this.s = s;
        }

        @Override
        public void onComplete() {
            T v;

            // A non-null callable takes precedence, and defaultValue is used only when callable is
            // null; the callable runs once for each completion.
            if (callable != null) {
                try {
                    v = callable.call();
                } catch (Throwable ex) {
                    // Fatal throwables go through throwIfFatal first; others reach the observer as
                    // onError.
                    CoroutineBuilders.throwIfFatal(ex);
                    s.onError(ex);
                    return;
                }
            } else {
                v = defaultValue;
            }

            if (v == null) {
                s.onError(new NullPointerException("The value supplied is null"));
            } else {
                s.onSuccess(v);
            }
        }

        @Override
        public void onError(Throwable t) {
            s.onError(t);
        }

        @Override
        public void onSubscribe(Disposable pe) {
            s.onSubscribe(pe);
        }
    }
}
