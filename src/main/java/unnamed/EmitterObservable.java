/*
 * Turns a callback-style source into an observable. Each subscriber gets a new emitter that is
 * passed first to the observer and then to the source. The emitter forwards events downstream only
 * while it is not disposed, and either terminal event disposes it. Any exception thrown by the
 * source during subscription becomes an error signal when the emitter is still live, and otherwise
 * goes to the undeliverable-error handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class EmitterObservable<T> extends BaseViewHolder2<T> {
    public final EmitterSource<T> source;

    public EmitterObservable(EmitterSource<T> emitterSource) {
        this.source = emitterSource;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        CreateEmitter emitter = new CreateEmitter(observer);
        // The observer gets the emitter before the source runs, so it can dispose before any item
        // arrives.
        observer.onSubscribe(emitter);
        try {
            this.source.subscribe(emitter);
        } catch (Throwable error) {
            // Fatal errors are rethrown here and are never delivered as signals.
            CoroutineBuilders.throwIfFatal(error);
            // A false result means the emitter was already disposed, so the error cannot reach the
            // observer.
            if (!emitter.tryOnError(error)) {
                CoroutineBuilders.onUndeliverableError(error);
            }
        }
    }

    public static final class CreateEmitter<T> extends AtomicReference<Disposable> implements TypedHolder<T>, Disposable {
        public final ResultObserver<? super T> downstream;

        public CreateEmitter(ResultObserver<? super T> observer) {
            this.downstream = observer;
        }

        /**
         * Returns true only when the error was handed to a live downstream. A null error is
         * swapped for a NullPointerException.
         */
        public boolean tryOnError(Throwable error) {
            if (error == null) {
                error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            if (!isDisposed()) {
                try {
                    this.downstream.onError(error);
                    return true;
                } finally {
                    // Disposal sits in finally, so the emitter ends up disposed even if the
                    // downstream onError throws.
                    DisposableHelper.dispose(this);
                }
            } else {
                return false;
            }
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
        public void onNext(T t) {
            // A null item is turned into an error signal instead of being passed to onNext.
            if (t == null) {
                NullPointerException nullPointerException = new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
                if (!tryOnError(nullPointerException)) {
                    CoroutineBuilders.onUndeliverableError(nullPointerException);
                }
            } else if (!isDisposed()) {
                this.downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!tryOnError(error)) {
                CoroutineBuilders.onUndeliverableError(error);
            }
        }

        /** Completes the observer once; the emitter is disposed afterwards. */
        @Override
        public void onComplete() {
            if (!isDisposed()) {
                try {
                    this.downstream.onComplete();
                } finally {
                    DisposableHelper.dispose(this);
                }
            }
        }

        @Override
        public String toString() {
            return String.format("%s{%s}", CreateEmitter.class.getSimpleName(), super.toString());
        }
    }
}
