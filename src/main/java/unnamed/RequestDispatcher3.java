/*
 * Routes each ExpiringItem to one of three outcomes: expired, claimed by a registered handler, or
 * queued in the TaskCollection. Handlers are asked in list order, and the first non-null
 * AdSpaceType ends the search. A claimed item goes to the CacheLimiter and is reported as a cache
 * error. An unclaimed item is appended to the collection, whose dispatcher and listeners are then
 * told directly.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class RequestDispatcher3 {
    public final AdEventReporter2 listener;
    public final TaskCollection stateTracker;
    public final ListenerList<RequestDispatcher3.Handler2> handlers =
            new ListenerList<RequestDispatcher3.Handler2>();

    public final CacheLimiter router;

    public RequestDispatcher3(TaskCollection taskCollection,
                              AdEventReporter2 listener,
                              CacheLimiter router) {
        this.stateTracker = taskCollection;
        this.listener = listener;
        this.router = router;
    }

    public void dispatch(ExpiringItem expiringItem) {
        // The public entry point always treats the item as a network bid.
        this.dispatchRequest(expiringItem, true);
    }

    public interface Handler2 {
        AdSpaceType handle(ExpiringItem expiringItem, boolean isNetworkBid);
    }

    public final void dispatchRequest(ExpiringItem item, boolean isNetworkBid) {
        AdSpaceType result = null;
        if (item.isExpired()) {
            this.listener.onAdExpired(item);
            // Expired items are reported and released without reaching any handler or the
            // collection.
            item.onReady();
        } else {
            Iterator<Handler2> iterator = this.handlers.iterator();

            // the first handler returning a non-null result takes the item
            while (result == null && iterator.hasNext()) {
                result = iterator.next().handle(item, isNetworkBid);
            }

            if (result == null) {
                TaskCollection tasks = this.stateTracker;
                // Read before the add, so listeners learn whether this item went into an empty
                // collection.
                boolean wasEmpty = tasks.isEmpty();
                tasks.items.add(item);
                tasks.dispatcher.onBidOpened(item, isNetworkBid);
                Set<AdSpaceType> spaceTypes = item.settings.spaceTypes;
                Iterator<TaskCollection.Listener> listeners = tasks.listeners.iterator();
                while (listeners.hasNext()) {
                    listeners.next().onChanged(wasEmpty, spaceTypes);
                }
            } else {
                // A claimed item is marked shown, then reported as opened, then reported as
                // failing to cache with the handler's result, in that order.
                router.recordShown(Collections.singletonList(item));
                this.listener.onBidOpened(item, isNetworkBid);
                this.listener.onAdCacheError(item, result);
            }
        }

    }
}
