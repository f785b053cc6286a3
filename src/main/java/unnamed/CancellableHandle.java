package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A handle that runs a cancel action when it is disposed, at most once even when several threads
 * dispose it. An exception from the action is reported, not thrown.
 */
public final class CancellableHandle extends AtomicReference<Cancellable> implements pe9 {

    public CancellableHandle(Cancellable cancellable) {
        super(cancellable);
    }

    @Override
    public void dispose() {
        // The action is taken out before it runs, so a second dispose finds nothing to run.
        Cancellable cancellable = getAndSet(null);
        if (cancellable != null) {
            try {
                cancellable.cancel();
            } catch (Exception e) {
                CrashReporter.reportException(e);
            }
        }
    }

    @Override
    public boolean d() {
        return get() == null;
    }
}
