/*
 * A weak reference to a throwable that can serve as a hash key by identity.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableReference extends WeakReference<Throwable> {
    public final int identityHash;

    /**
     * The referent is checked only after the super call. The identity hash is saved up front so
     * hashCode stays the same after the throwable is collected.
     */
    public ThrowableReference(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        if (throwable == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        this.identityHash = System.identityHashCode(throwable);
    }

    /**
     * Requires the exact class, the same saved hash and the same current referent. Two references
     * cleared by collection with equal hashes both return null from get, so they compare equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == null || object.getClass() != ThrowableReference.class) {
            return false;
        }
        if (this == object) {
            return true;
        }
        ThrowableReference throwableReference = (ThrowableReference) object;
        if (this.identityHash != throwableReference.identityHash || get() != throwableReference.get()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
