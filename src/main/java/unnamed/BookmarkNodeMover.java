package unnamed;

/**
 * Node lookup and move helpers for classes implementing TableChangeCallbacks.
 */
public abstract class BookmarkNodeMover implements TableChangeCallbacks {

    /**
     * The implementer must be a BookmarkSyncManager, or the cast fails. The root is matched by id
     * before the tree search.
     */
    public BookmarkNode2 findNodeById(long id) {
        BookmarkFolder rootFolder = ((BookmarkSyncManager) this).getRootFolder();
        if (rootFolder.getId() == id) {
            return rootFolder;
        }
        return BookmarkUtils.findNodeInTree(id, rootFolder, true);
    }

    public final void moveNode(BookmarkNode2 node, TimestampedItem dest) {
        BookmarkNode2 lastParent = findNodeById(node.getId()).getParent();
        // -2 is passed when the node stays under the same parent.
        int destIndex = lastParent.equals(dest) ?
                -2 :
                dest.isVisible() && !node.isFolder() ? ((BookmarkFolder) dest).primaryChildCount() :
                        0;

        ((BookmarkSyncManager) this).updateNode(node, dest, destIndex);
    }
}
