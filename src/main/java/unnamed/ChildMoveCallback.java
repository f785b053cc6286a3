/*
 * Runs once the children are removed: it asks the owner's bookmark store to place the held node at
 * the stored position, unless the owner has a relayout pending.
 */
package unnamed;

import java.util.List;

public class ChildMoveCallback implements BookmarkActions.ChildCallback {
    public final BookmarksDragHandler owner;
    public final int position;
    public final BookmarkItemRecord holder;

    public ChildMoveCallback(BookmarksDragHandler owner, BookmarkItemRecord holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onItemsRemoved(List<BookmarkItemRecord> allChildren) {
        // A pending relayout skips the move entirely.
        if (this.owner.needsRelayout) return;

        // Refreshes are suppressed while the store moves the node.
        this.owner.suppressRefresh = true;
        // The node's own current parent is passed with the stored position, so only its place
        // under that parent is targeted.
        this.owner.bookmarkStore.updateNode(this.holder.data, this.holder.data.getParent(), this.position);
        this.owner.suppressRefresh = false;
    }
}
