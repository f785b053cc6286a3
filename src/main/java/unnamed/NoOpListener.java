/*
 * A base for TableChangeCallbacks listeners that covers single and bulk item changes, group
 * removal and reset. A registrant receives every event without having to handle any of them.
 */
package unnamed;

import java.util.Collection;

/**
 * Implements every TableChangeCallbacks.Listener callback with an empty body. Subclasses can
 * override only the events they need.
 */
public class NoOpListener implements TableChangeCallbacks.Listener {

    @Override
    public void onItemAdded(BookmarkNode2 bookmarkElement, TimestampedItem destination) {
    }

    /**
     * Bulk moves arrive here as one collection; a subclass that overrides only onItemAdded or
     * onItemRemoved leaves this method and onItemsRemoved empty.
     */
    @Override
    public void onItemsMoved(Collection<BookmarkNode2> collection, TimestampedItem source, TimestampedItem destination) {
    }

    @Override
    public void onItemUpdated(BookmarkNode2 bookmarkElement, TimestampedItem oldParent, TimestampedItem newParent) {
    }

    @Override
    public void onItemChanged(BookmarkNode2 bookmarkElement, TimestampedItem oldParent) {
    }

    @Override
    public void onGroupRemoved(TimestampedItem bookmarkFolderModel) {
    }

    @Override
    public void onItemRemoved(BookmarkNode2 bookmarkNode, TimestampedItem parent) {
    }

    @Override
    public void onItemsRemoved(Collection<BookmarkNode2> collection, TimestampedItem parent) {
    }

    @Override
    public void onReset() {
    }
}
