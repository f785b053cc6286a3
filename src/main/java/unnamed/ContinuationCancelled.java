/*
 * Holds the failure of a cancelled continuation; when no cause is given, it uses a
 * CancellationException whose message names the continuation.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Exceptional result of a cancelled continuation.
 */
public final class ContinuationCancelled extends ExceptionResult {

    /**
     * resumedUpdater reaches this field by name through reflection, so it must stay a volatile int
     * named _resumed.
     */
    public volatile int _resumed = 0;

    public static final AtomicIntegerFieldUpdater resumedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ContinuationCancelled.class, "_resumed");

    public ContinuationCancelled(Continuation<?> continuation,
    Throwable cause,
    boolean handled) {
        super(cause != null ? cause :
                new CancellationException("Continuation " + continuation + " was cancelled normally"), handled);
    }
}
