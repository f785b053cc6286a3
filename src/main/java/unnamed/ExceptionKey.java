package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak key for a throwable: equal only to a key of the same throwable object, so that the
 * throwable itself can still be collected.
 */
public final class ExceptionKey extends WeakReference<Throwable> {
    private final int hash;

    public ExceptionKey(Throwable throwable, ReferenceQueue<Throwable> queue) {
        super(throwable, queue);
        this.hash = System.identityHashCode(throwable);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ExceptionKey key = (ExceptionKey) other;
        return hash == key.hash && get() == key.get();
    }
}
