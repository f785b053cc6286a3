package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Map key that holds a throwable weakly and compares by identity, so a map keyed by it does not
 * keep the throwable alive. The hash is taken once, so a key whose throwable was collected can
 * still be found and removed.
 */
public final class WeakKey extends WeakReference<Throwable> {
    public final int hash;

    public WeakKey(Throwable throwable, ReferenceQueue<Throwable> queue) {
        super(throwable, queue);
        if (throwable == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        this.hash = System.identityHashCode(throwable);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        WeakKey other = (WeakKey) obj;
        return hash == other.hash && get() == other.get();
    }
}
