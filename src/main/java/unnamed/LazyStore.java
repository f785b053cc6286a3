/*
 * Caches the latest non-null item from a data source and notifies listeners when it changes. It
 * requests from the source on construction and again after each onDone, clearing the cached value
 * first if clearOnReset is set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LazyStore<T> implements ResultListener6<T> {

    public T value;
    public final DataSource3<T> source;
    public final Set<Listener<T>> listeners;
    public final boolean clearOnReset;

    public LazyStore(DataSource3<T> dataSource, boolean clearOnReset) {
        source = dataSource;
        this.clearOnReset = clearOnReset;
        listeners = new HashSet<>();
        source.request(this);
    }

    @Override
    public final void onDone() {
        if (clearOnReset) {
            value = null;
        }
        source.request(this);
    }

    @Override
    public final void onItem(T t) {
        if (t == null) {
            return;
        }
        // Compares by reference, so an equal but distinct object still triggers notification.
        if (value != t) {
            value = t;
            // Iterates over a copy, so listeners can add or remove themselves during notification.
            Iterator iterator = new HashSet<>(listeners).iterator();
            while (iterator.hasNext()) {
                ((Listener) iterator.next()).onChanged(t);
            }
        }
    }

    public interface Listener<T> {
        void onChanged(T t);
    }
}
