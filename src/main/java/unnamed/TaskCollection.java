/*
 * Keeps a list of expiring items and tells listeners when expired ones are removed. removeDone
 * walks the list and, for each expired item, reports it to the dispatcher, calls its onReady and
 * removes it. Listeners get one onReset call after the walk if anything was removed, and none
 * otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TaskCollection {
    public final List<ExpiringItem> items = new ArrayList();
    public final ListenerList<Listener> listeners = new ListenerList<>();
    public final Clock scope;
    public final AdEventReporter2 dispatcher;

    public interface Listener {
        void onChanged(boolean z, Set<AdSpaceType> set);
        void onReset();
    }

    public TaskCollection(Clock scope, AdEventReporter2 dispatcher) {
        this.scope = scope;
        this.dispatcher = dispatcher;
    }

    public static boolean hasDependency(AdSpaceType adSpaceType, ExpiringItem expiringItem) {
        // True when the item's settings include the given ad space type.
        return expiringItem.settings.spaceTypes.contains(adSpaceType);
    }

    public static boolean isNotReady(ExpiringItem expiringItem) {
        // Returns true while the item has not expired.
        return !expiringItem.isExpired();
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public final void notifyListeners() {
        Iterator<Listener> it = this.listeners.iterator();
        while (((ListenerList.ListenerIterator) it).hasNext()) {
            it.next().onReset();
        }
    }

    public void removeDone() {
        Iterator<ExpiringItem> it = this.items.iterator();
        boolean removed = false;
        while (it.hasNext()) {
            ExpiringItem next = it.next();
            if (next.isExpired()) {
                this.dispatcher.onAdExpired(next);
                next.onReady();
                // Removal goes through the iterator so the walk stays valid while items are
                // deleted.
                it.remove();
                removed = true;
            }
        }
        // Listeners are called once per sweep, not once per removed item.
        if (removed) {
            notifyListeners();
        }
    }
}
