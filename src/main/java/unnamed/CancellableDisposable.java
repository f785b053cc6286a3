package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Disposes by running the Cancellable once; a failure in it goes to the undeliverable handler. */
public final class CancellableDisposable extends AtomicReference<Cancellable> implements Disposable {

    public CancellableDisposable(Cancellable cancellable) {
        super(cancellable);
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }

    @Override
    public void dispose() {
        if (get() != null) {
            Cancellable c = getAndSet(null);
            if (c != null) {
                try {
                    c.cancel();
                } catch (Exception ex) {
                    CoroutineBuilders.throwIfFatal(ex);
                    CoroutineBuilders.onUndeliverable(ex);
                }
            }
        }
    }
}
