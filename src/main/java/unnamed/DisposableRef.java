/*
 * Disposable that holds a Cancellable and cancels it on dispose; a null reference means disposed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableRef
        extends AtomicReference<Cancellable>
        implements Disposable {

    public DisposableRef(Cancellable value) {
        super(value);
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // getAndSet hands the Cancellable to only one of several racing callers, so cancel
            // runs at most once.
            Cancellable c = getAndSet(null);
            if (c != null) {
                try {
                    c.cancel();
                } catch (Exception ex) {
                    CoroutineBuilders.throwIfFatal(ex);
                    // A failing cancel is reported as unhandled after fatal errors are rethrown.
                    CoroutineBuilders.onUnhandledError(ex);
                }
            }
        }
    }

}
