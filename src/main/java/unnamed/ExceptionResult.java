/*
 * Wraps a Throwable with a handled marker stored as an int, so the marker can be changed
 * atomically through HANDLED_UPDATER.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ExceptionResult {
    /**
     * The updater finds _handled by name and needs it to stay a volatile int; renaming or retyping
     * it makes class initialization fail.
     */
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ExceptionResult.class, "_handled");
    public final Throwable cause;
    public volatile int _handled;

    public ExceptionResult(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    // Bit 2 of the mask means the handled argument was omitted and defaults to false.
    public ExceptionResult(Throwable cause, boolean handled, int mask) {
        // Example: mask 2 with handled true still stores 0.
        handled = (mask & 2) != 0 ? false : handled;
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    public final boolean isHandled() {
        return this._handled != 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
