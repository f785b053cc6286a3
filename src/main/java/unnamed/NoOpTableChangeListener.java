package unnamed;

import java.util.Collection;

/**
 * Implements every TableChangeCallbacks.Listener callback with an empty body, so subclasses
 * override only the events they need.
 */
public class NoOpTableChangeListener implements TableChangeCallbacks.Listener {

    @Override
    public void onGroupRemoved(TimestampedItem folder) {
    }

    @Override
    public void onItemUpdated(BookmarkNode2 node, TimestampedItem previousParent, TimestampedItem newParent) {
    }

    @Override
    public void onItemAdded(BookmarkNode2 node, TimestampedItem parent) {
    }

    @Override
    public void onItemRemoved(BookmarkNode2 node, TimestampedItem parent) {
    }

    @Override
    public void onItemsMoved(Collection<BookmarkNode2> nodes, TimestampedItem previousParent, TimestampedItem newParent) {
    }

    @Override
    public void onItemsRemoved(Collection<BookmarkNode2> nodes, TimestampedItem parent) {
    }

    @Override
    public void onItemChanged(BookmarkNode2 node, TimestampedItem parent) {
    }

    @Override
    public void onReset() {
    }
}
