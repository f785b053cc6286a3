/*
 * Declares Listener callbacks for a tree of BookmarkNode2 items under TimestampedItem parents:
 * single and bulk adds, removals, moves and edits, removal of a whole group, and a full reset with
 * no arguments.
 */
package unnamed;

import java.util.Collection;

public interface TableChangeCallbacks {

    interface Listener {

        void onGroupRemoved(TimestampedItem folder);

        void onItemUpdated(BookmarkNode2 node, TimestampedItem previousParent, TimestampedItem newParent);

        void onItemAdded(BookmarkNode2 node, TimestampedItem parent);

        void onItemRemoved(BookmarkNode2 node, TimestampedItem parent);

        void onItemsMoved(Collection<BookmarkNode2> nodes, TimestampedItem previousParent, TimestampedItem newParent);

        void onItemsRemoved(Collection<BookmarkNode2> nodes, TimestampedItem parent);

        void onItemChanged(BookmarkNode2 node, TimestampedItem parent);

        void onReset();
    }
}
