/*
 * Holds one volatile _state reference, null at construction, which the static updater a can read
 * and swap atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class tz9 extends yz9<rz9<?>> {
    public static final AtomicReferenceFieldUpdater a = AtomicReferenceFieldUpdater.newUpdater(tz9.class, Object.class, "_state");
    public volatile Object _state;

    public tz9() {
        this._state = null;
    }
}
