/*
 * Adapts a CompletableOnSubscribe into a Completable. Each subscription creates a SafeEmitter,
 * hands it to the observer, then runs the source with it. The emitter's own AtomicReference slot
 * holds the resource to clean up and doubles as a terminated flag. Because of this, at most one of
 * onComplete or onError reaches the observer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOperator extends Completable {
    public final CompletableOnSubscribe source;

    public SubscribeOperator(CompletableOnSubscribe source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {

        SafeEmitter emitter = new SafeEmitter(s);
        // onSubscribe comes before source.subscribe, so the observer holds the emitter as its
        // Disposable before any event can arrive.
        s.onSubscribe(emitter);

        try {
            source.subscribe(emitter);
        } catch (Throwable ex) {
            // After throwIfFatal, an exception from the source is reported through tryOnError. If
            // the emitter had already terminated, the exception goes to onUndeliverable instead.
            CoroutineBuilders.throwIfFatal(ex);
            if (!emitter.tryOnError(ex)) {
                CoroutineBuilders.onUndeliverable(ex);
            }
        }
    }


    public static final class SafeEmitter
            extends AtomicReference<Disposable>
            implements CompletableEmitter, Disposable {

        public final CompletableObserver downstream;

        public SafeEmitter(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void setDisposable(Disposable d) {
            DisposableHelper.set(this, d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            setDisposable(new DisposableRef(c));
        }

        @Override
        public void onComplete() {
            DisposableHelper d = DisposableHelper.DISPOSED;
            if (get() != d) {
                // Swapping in DISPOSED makes termination atomic. Only the thread that swaps out a
                // non-DISPOSED value signals downstream, and the resource it held is disposed
                // after the callback even if the callback throws.
                Disposable andSet = getAndSet(d);
                if (andSet != d) {
                    try {
                        downstream.onComplete();
                    } finally {
                        if (andSet != null) {
                            andSet.dispose();
                        }
                    }
                }
            }
        }

        @Override
        public boolean tryOnError(Throwable t) {
            DisposableHelper d = DisposableHelper.DISPOSED;
            // A null error is replaced by a NullPointerException, so downstream never receives
            // null.
            if (t == null) {
                t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            if (get() != d) {
                Disposable andSet = getAndSet(d);
                if (andSet != d) {
                    try {
                        downstream.onError(t);
                    } finally {
                        if (andSet != null) {
                            andSet.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", SafeEmitter.class.getSimpleName(), super.toString());
        }
    }
}
