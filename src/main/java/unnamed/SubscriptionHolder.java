package unnamed;

import kotlin.collections.EmptySet;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds a tag, an atomic reference that starts with the empty set, and an ordered set of
 * subscriptions.
 */
public final class SubscriptionHolder {

    public String tag;

    public final AtomicHolder<Set<Item>> subscriptionsRef;

    public final Set<Item> subscriptions;

    public SubscriptionHolder() {
        Object none = AtomicHolder.NONE;
        EmptySet empty = EmptySet.INSTANCE;
        AtomicHolder<Set<Item>> holder = new AtomicHolder<>();
        // Starts out holding the empty set.
        AtomicHolder.STATE.lazySet(holder, new AtomicHolder.State<>(empty, null));
        this.subscriptionsRef = holder;
        subscriptions = new LinkedHashSet<>();
    }

    /** Keeps the item pending until the feed's active category takes it (InFeedObserver). */
    public void add(Item item) {
        subscriptions.add(item);
    }
}
