package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A user-visible bookmark folder.
 *
 * <p>
 * Often maps to one node of bookmark tree.
 *
 * <p>
 * The root folder aggregates two nodes from the bookmark model.
 */
public class BookmarkFolder extends AbstractBookmarkNode implements TimestampedItem {

    /**
     * If not {@code null}, this node's contents is merged with contents of
     * this.bookmarkNode.
     */
    public final BookmarkNode extraNode;

    public final FolderKind kind2;

    public BookmarkFolder(BookmarkNode n, FolderKind kind2) {
        super(n);
        this.kind2 = kind2;
        // Only the root folder carries an extra node, whose children are merged after this node's
        // own.
        extraNode = isRoot() ? getBookmarkModel().bookmarkModel.getUnsortedNode() : null;
    }

    public static void addChildren(List<BookmarkNode2> to, BookmarkNode folder) {
        for (int i = 0; i < folder.getSize(); ++i) {
            BookmarkNode child = folder.getChild(i);
            AbstractBookmarkNode wrapped = fromBookmarkNode(child);
            to.add(wrapped);
        }
    }

    /**
     * Returns the special folder wrapping {@code n}, or a new ordinary folder.
     */
    public static BookmarkFolder find(BookmarkNode n) {
        BookmarkSyncManager p = getBookmarkModel();

        BookmarkFolder f = p.getRootFolder();
        if (f.bookmarkNode.equals(n))
            return f;
        // Matching the root's extra node also maps to the root folder, so both nodes share one
        // wrapper.
        if (f.extraNode.equals(n)) {
            return f;
        }

        f = p.getBarFolder();
        if (f.bookmarkNode.equals(n))
            return f;

        return new BookmarkFolder(n, FolderKind.NORMAL);
    }

    public boolean isRoot() {
        return kind2 == FolderKind.ROOT;
    }

    @Override public boolean isFolder() {
        return true;
    }

    @Override public List<BookmarkNode2> getItems() {
        // Sizes the list for both nodes so the merged children fit without growing.
        int primaryCount = primaryChildCount(), count = extraNode != null
                ? primaryCount + extraNode.getSize() : primaryCount;
        ArrayList<BookmarkNode2> out = new ArrayList<>(count);
        addChildren(out, bookmarkNode);
        if (extraNode != null)
            addChildren(out, extraNode);
        return out;
    }

    public long getDateFolderModified() {
        return BookmarkNode.nativeGetDateFolderModified(bookmarkNode.nativePointer);
    }

    @Override public BookmarkFolder getParent() {
        // The bookmarks bar reports the root folder as its parent, since the root presents it as
        // its own.
        if (isBookmarksBar())
            return getBookmarkModel().getRootFolder();
        else
            return super.getParent();
    }

    public String getDisplayTitle() {
        return abbreviateTitle(getTitle());
    }

    /**
     * @return this.bookmarkNode or this.extraNode based on {@code isBookmarksBar}
     */
    public final BookmarkNode resolveNode(boolean isBookmarksBar) {
        // Folders always go to the primary node, other items to the extra node when one exists;
        // for example, on the root a bookmark lands in the extra node.
        return isBookmarksBar ? bookmarkNode : (extraNode == null ? bookmarkNode : extraNode);
    }

    /**
     * @return this.extraNode.getSize(), or 0 without an extra node
     */
    public int extraChildCount() {
        return extraNode != null ? extraNode.getSize() : 0;
    }

    /**
     * @return this.bookmarkNode.getSize()
     */
    public int primaryChildCount() {
        return bookmarkNode.getSize();
    }

    /**
     * @return the number of children of both nodes, as getItems lists them
     */
    public int getChildCount() {
        return primaryChildCount() + extraChildCount();
    }

    /**
     * Whether folder is bookmarks bar.
     *
     * @return true if native folder is bookmarks bar
     */
    public boolean isBookmarksBar() {
        return kind2 == FolderKind.BOOKMARKS_BAR;
    }

    /**
     * Moves source node before one with index {@code toPosition}.
     * An index of -1 appends to the end of the list.
     */
    public void moveChild(BookmarkModel m, AbstractBookmarkNode s, int toPosition) {
        BookmarkNode toFolderNode = resolveNode(s.isFolder());
        // Positions count the primary children first, so a target in the extra node is shifted
        // down; with 3 primary children, position 5 becomes 2.
        int toPosition2 = toPosition >= 0 && toFolderNode == extraNode
                ? toPosition - primaryChildCount() : toPosition;

        moveNode(m, s, toFolderNode, toPosition2);
    }

    public final void moveNode(BookmarkModel m, AbstractBookmarkNode s,
            BookmarkNode toFolderNode,
                  int toPosition) {
        int toPosition2 = toPosition;
        if (toPosition2 != -1) {
            // If moving within the same parent, account for the fact the source will be
            // removed first.
            int sourceIndex = -1;
            for (int i = 0; i < toFolderNode.getSize(); ++i) {
                if (s.bookmarkNode.equals(toFolderNode.getChild(i))) {
                    sourceIndex = i;
                    break;
                }
            }
            // The source is removed before insertion, so a target after its old index is bumped by
            // one; moving index 1 to before 4 passes 5.
            if (sourceIndex >= 0 && sourceIndex < toPosition2)
                ++toPosition2;
        } else {
            // -1 means append, so the position becomes the folder's current size.
            toPosition2 = toFolderNode.getSize();
        }
        BookmarkModel.nativeMove(m.nativePointer, s.bookmarkNode, toFolderNode, toPosition2);
    }

    @Override public String toString() {
        if (isRoot()) {
            return "Root[" + getTitle() + "]";
        }

        return super.toString();
    }

    /** The root folder is the one shown with the bookmarks bar and the unsorted bookmarks in it. */
    @Override public boolean isVisible() {
        return isRoot();
    }

    @Override public String getTypeName() {
        return abbreviateTitle(getTitle());
    }

    /**
     * Differentiates the special folders (Root, Bookmarks bar) vs. ordinary.
     */
    public enum FolderKind {
        ROOT, BOOKMARKS_BAR, NORMAL
    }
}
