/*
 * Pairs a concurrent map from weak keys to throwable lists with a reference queue; the map's
 * concurrency level is 10.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableReferenceCache {

    public final ConcurrentHashMap<WeakKey, List<Throwable>> exceptionsByKey =
            new ConcurrentHashMap<>(16, 0.75f, 10);

    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
