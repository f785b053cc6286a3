package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands each observer an emitter and runs the subscribe hook with it. Only the first of the
 * emitter's calls reaches the observer, and none after the observer disposes.
 */
public final class SingleCreate<T> extends BidSingle<T> {
    public final ThrowingSubscriber<T> source;

    public SingleCreate(ThrowingSubscriber<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        CreateEmitter<T> emitter = new CreateEmitter<T>(observer);
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable ex) {
            emitter.onError(ex);
        }
    }

    /** The AtomicBoolean is set once the result is delivered or the observer disposes. */
    public static final class CreateEmitter<T> extends AtomicBoolean implements BidEmitter<T>, Disposable {
        public final SingleObserver2<? super T> downstream;
        public Disposable resource;

        public CreateEmitter(SingleObserver2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T value) {
            if (compareAndSet(false, true)) {
                try {
                    downstream.onSuccess(value);
                } finally {
                    dispose();
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            if (compareAndSet(false, true)) {
                try {
                    downstream.onError(error);
                } finally {
                    dispose();
                }
            }
        }

        @Override
        public void setDisposable(Disposable resource) {
            this.resource = resource;
            if (get()) {
                resource.dispose();
            }
        }

        @Override
        public void dispose() {
            set(true);
            Disposable r = resource;
            if (r != null) {
                r.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
