/*
 * Fans each table change callback out to every registered listener in list order, passing the same
 * arguments unchanged. The class has no add method, so the public list itself is where listeners
 * are registered. An empty list makes every callback a no-op.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CompositeEventListener implements TableChangeCallbacks.Listener {
    /**
     * A plain ArrayList with no locking, walked by an iterator in every callback, so adding or
     * removing a listener from inside a callback can throw ConcurrentModificationException.
     */
    public final List<TableChangeCallbacks.Listener> listeners = new ArrayList<>();

    @Override
    public void onItemUpdated(BookmarkNode2 first, TimestampedItem second, TimestampedItem third) {
        // If a listener throws, the exception escapes here and the listeners after it miss the
        // event; the same holds in every method below.
        for (TableChangeCallbacks.Listener listener : listeners) {
            listener.onItemUpdated(first, second, third);
        }
    }

    @Override
    public void onItemsRemoved(Collection<BookmarkNode2> items, TimestampedItem parent) {
        for (TableChangeCallbacks.Listener listener : listeners) {
            listener.onItemsRemoved(items, parent);
        }
    }

    @Override
    public void onGroupRemoved(TimestampedItem parent) {
        for (TableChangeCallbacks.Listener listener : listeners) {
            listener.onGroupRemoved(parent);
        }
    }

    @Override
    public void onReset() {
        for (TableChangeCallbacks.Listener listener : listeners) {
            listener.onReset();
        }
    }

    @Override
    public void onItemsMoved(Collection<BookmarkNode2> items, TimestampedItem source, TimestampedItem destination) {
        for (TableChangeCallbacks.Listener listener : listeners) {
            listener.onItemsMoved(items, source, destination);
        }
    }

    @Override
    public void onItemAdded(BookmarkNode2 item, TimestampedItem parent) {
        for (TableChangeCallbacks.Listener listener : listeners) {
            listener.onItemAdded(item, parent);
        }
    }

    @Override
    public void onItemRemoved(BookmarkNode2 item, TimestampedItem parent) {
        for (TableChangeCallbacks.Listener listener : listeners) {
            listener.onItemRemoved(item, parent);
        }
    }

    @Override
    public void onItemChanged(BookmarkNode2 item, TimestampedItem parent) {
        for (TableChangeCallbacks.Listener listener : listeners) {
            listener.onItemChanged(item, parent);
        }
    }
}
