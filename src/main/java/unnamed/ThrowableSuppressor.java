/*
 * Stores suppressed throwables in a weak-keyed cache, one list per primary throwable, instead of
 * on the throwable itself.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Vector;

public final class ThrowableSuppressor extends ThrowableCombiner
{
    public final ThrowableReferenceCache cache;
    
    public ThrowableSuppressor() {
        this.cache = new ThrowableReferenceCache();
    }
    
    @Override
    public final void combine(final Throwable exception, final Throwable suppressed) {
        // Rejects self suppression and null, as Throwable.addSuppressed does.
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        if (suppressed == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
        Reference<? extends Throwable> ref;
        // Drains cleared references first, dropping entries whose primary throwable has been
        // collected.
        for (ref = cache.referenceQueue.poll(); ref != null; ref = cache.referenceQueue.poll()) {
            cache.exceptionsByKey.remove(ref);
        }
        // The lookup key has no queue, but the stored key registers with it. If putIfAbsent finds
        // an entry already there, that list is used, and Vector's synchronized add takes
        // concurrent additions.
        List<Throwable> list = cache.exceptionsByKey.get(new WeakKey(exception, null));
        if (list == null) {
            list = new Vector<Throwable>(2);
            final List<Throwable> current = cache.exceptionsByKey.putIfAbsent(new WeakKey(exception, cache.referenceQueue), list);
            if (current != null) {
                list = current;
            }
        }
        list.add(suppressed);
    }
}
