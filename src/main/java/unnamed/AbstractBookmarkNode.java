/*
 * Wraps a native bookmark node and identifies it by its native id, which is read once in the
 * constructor, while the title and parent are fetched from native code on each call.
 * fromBookmarkNode picks a folder or entry wrapper, getParent climbs one level through it, and
 * isDescendantOf repeats that climb until no parent is left.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkNode;

/**
 * Java-side view of a native bookmark node. The id, title and folder state are read from the
 * native model.
 */
public abstract class AbstractBookmarkNode implements BookmarkNode2 {
    public final BookmarkNode bookmarkNode;
    public final long id;

    public AbstractBookmarkNode(BookmarkNode bookmarkNode) {
        id = BookmarkNode.nativeGetId(bookmarkNode.nativePointer);
        this.bookmarkNode = bookmarkNode;
    }

    public static AbstractBookmarkNode fromBookmarkNode(BookmarkNode node) {
        // Folders go through BookmarkFolder.find rather than a new wrapper, while entries always
        // get a fresh BookmarkEntry; equality by id makes the two comparable.
        return BookmarkNode.nativeIsFolder(node.nativePointer) ? BookmarkFolder.find(node) : new BookmarkEntry(node);
    }

    public static BookmarkSyncManager getBookmarkModel() {
        return AppContext.getBookmarkSyncManager();
    }

    public static String abbreviateTitle(String title) {
        int length = title.length();
        // Titles longer than eight characters keep three characters from each end around an
        // ellipsis, so the 13-character "Bookmarks bar" becomes "Boo…bar", while a title of
        // exactly eight stays whole.
        return length > 8 ? title.substring(0, 3) + '\u2026' + title.substring(length - 3) :
                title;
    }

    @Override
    public boolean isDescendantOf(TimestampedItem other) {
        for (BookmarkFolder folder = getParent(); folder != null; folder = folder.getParent()) {
            if (folder.equals(other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any BookmarkNode2 with the same id is equal, whatever its class, and hashCode keeps only
        // the low 32 bits of that id.
        return obj instanceof BookmarkNode2 && id == ((BookmarkNode2) obj).getId();
    }

    @Override
    public final int hashCode() {
        return (int) id;
    }

    @Override
    public String getTitle() {
        return BookmarkNode.nativeGetTitle(bookmarkNode.nativePointer);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public BookmarkFolder getParent() {
        BookmarkNode parent = bookmarkNode.getParent();
        if (parent == null) {
            return null;
        }
        BookmarkSyncManager bookmarkModel = getBookmarkModel();
        // The user root node is fetched once and stored on the shared model, so later calls
        // compare against that cached node.
        if (bookmarkModel.cachedRootNode == null) {
            bookmarkModel.cachedRootNode = bookmarkModel.bookmarkModel.getUserRootNode();
        }
        if (parent.equals(bookmarkModel.cachedRootNode)) {
            // The native root node maps to the model's root folder.
            return getBookmarkModel().getRootFolder();
        }
        return (BookmarkFolder) fromBookmarkNode(parent);
    }

    @Override
    public String toString() {
        return (isFolder() ? "Folder" : "Item") + "[" + id + ", " + getTypeName() + "]";
    }

    public abstract String getTypeName();
}
