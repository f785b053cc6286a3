/*
 * Moves a batch of removed bookmark records back into parentFolder. The records are flagged
 * visible while the move runs, and nodes the model can no longer find are dropped. The remaining
 * nodes are moved to position 0 of the folder with model notifications turned off, and then one
 * onItemsMoved event reports the whole batch.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BookmarkListUpdater implements BookmarkActions.ChildCallback {
    public final BookmarksFragment bookmarkStore;
    public final TimestampedItem parentFolder;

    public BookmarkListUpdater(BookmarksFragment bookmarksFragment, TimestampedItem timestampedItem) {
        this.bookmarkStore = bookmarksFragment;
        this.parentFolder = timestampedItem;
    }

    @Override
    public void onItemsRemoved(List<BookmarkItemRecord> list) {
        for (BookmarkItemRecord entry : list) {
            entry.visible = true;
        }
        List nodes = BookmarkUtils.bookmarksOf(list);
        TableChangeCallbacks bridge = this.bookmarkStore.model;
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            long id = ((BookmarkNode2) it.next()).getId();
            // A node whose id the model no longer resolves is taken out of the list, so it is
            // neither moved nor reported.
            if (((BookmarkSyncManager) bridge).findNodeById(id) == null) {
                it.remove();
            }
        }
        TableChangeCallbacks currentBridge = this.bookmarkStore.model;
        BookmarkSyncManager syncManager = (BookmarkSyncManager) currentBridge;
        List sortedNodes = nodes;
        // Each node is inserted at index 0, so handling them in the reverse of the comparator's
        // order leaves them in the comparator's order inside the folder. The sort works on a copy,
        // so the list passed to onItemsMoved keeps its filtered order.
        if (nodes.size() > 1) {
            sortedNodes = new ArrayList(nodes);
            Collections.sort(sortedNodes, Collections.reverseOrder(new BookmarkSyncManager.SiblingIndexComparator()));
        }
        TimestampedItem oldParent = null;
        try {
            // Notifications for each single move are turned off. The finally block turns them back
            // on even if a move throws, and the batched event below takes their place.
            syncManager.modelObserver.notifyListeners = false;
            BookmarkFolder bookmarkFolder = (BookmarkFolder) this.parentFolder;
            Iterator sortedIt = sortedNodes.iterator();
            while (sortedIt.hasNext()) {
                BookmarkNode2 bookmarkNode2 = (BookmarkNode2) sortedIt.next();
                // Only the first moved node's parent is recorded, and it is reported as the source
                // folder. If the list is empty, null is reported.
                if (oldParent == null) {
                    oldParent = bookmarkNode2.getParent();
                }
                BookmarkModel model = syncManager.bookmarkModel;
                AbstractBookmarkNode movedNode = (AbstractBookmarkNode) bookmarkNode2;
                bookmarkFolder.moveNode(model, movedNode, bookmarkFolder.resolveNode(movedNode.isFolder()), 0);
            }
        } finally {
            syncManager.modelObserver.notifyListeners = true;
        }
        syncManager.listeners.onItemsMoved(nodes, oldParent, this.parentFolder);
        for (BookmarkItemRecord entry : list) {
            // The visible flag is cleared only after the move event has been sent.
            entry.visible = false;
        }
    }
}
