package unnamed;

/** Lets the folder browser pick any folder but the edited one and the folders inside it. */
public abstract class FolderSelectionFilter implements BrowserItems.SelectionListener<BookmarkNode3.BookmarkFolder> {
    public final BookmarkNode2 bookmark;

    public FolderSelectionFilter(BookmarkNode2 bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public boolean isSelectable(BookmarkNode3.BookmarkFolder folder) {
        if (bookmark == null || !bookmark.isFolder()) {
            return true;
        }
        BookmarkNode2 node = folder.bookmarkModel;
        if (node.equals(bookmark)) {
            return false;
        }
        return !(node instanceof AbstractBookmarkNode
                && ((AbstractBookmarkNode) node).isDescendantOf((TimestampedItem) bookmark));
    }
}
