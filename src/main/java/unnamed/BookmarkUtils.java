package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups and edits on the bookmark tree shared by the sync manager and the bookmark screens.
 */
public final class BookmarkUtils {
    /** Cleared when the bookmarks bar folder is deleted (the folder itself stays). */
    public static boolean bookmarksBarFlag;

    private BookmarkUtils() {
    }

    /** Run once at start-up: the bookmarks bar shows until it is deleted. */
    public static void initialize(Context context) {
        bookmarksBarFlag = true;
    }

    /**
     * The node with the id among the folder's children, or, when recursive, anywhere below the
     * folder (depth first); null when there is none.
     */
    public static BookmarkNode2 findNodeInTree(long id, TimestampedItem folder, boolean recursive) {
        for (BookmarkNode2 node : folder.getItems()) {
            if (node.getId() == id) {
                return node;
            }
            if (recursive && node.isFolder()) {
                BookmarkNode2 found = findNodeInTree(id, (TimestampedItem) node, true);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The folder holding the node, searched depth first below folder; null when it is not there. */
    public static TimestampedItem findParent(BookmarkNode2 node, TimestampedItem folder) {
        for (BookmarkNode2 child : folder.getItems()) {
            if (child.equals(node)) {
                return folder;
            }
            if (child.isFolder()) {
                TimestampedItem found = findParent(node, (TimestampedItem) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the model has a bookmarks bar folder. */
    public static boolean hasBookmarksBar(BookmarkModel model) {
        return BookmarkModel.nativeGetBookmarkBarNode(model.nativePointer) != null;
    }

    /** Whether the bookmarks bar is shown: it is until deleted, which clears bookmarksBarFlag. */
    public static boolean isBookmarksBarShown(BookmarkModel model) {
        return bookmarksBarFlag;
    }

    /** Removes the node, and everything below it, from the model. */
    public static void removeNode(BookmarkModel model, BookmarkNode node) {
        BookmarkModel.nativeRemove(model.nativePointer, node);
    }

    /** A bookmark's title, or its address when it has none. */
    public static String getItemTitle(BookmarkItemNode item) {
        String title = item.getTitle();
        if (TextUtils.isEmpty(title) && item.getUrl() != null) {
            return item.getUrl().name;
        }
        return title;
    }

    /** A folder's shown title; the root folder is the bookmarks screen itself. */
    public static String getFolderTitle(TimestampedItem folder, Resources resources) {
        if (folder instanceof BookmarkFolder) {
            BookmarkFolder f = (BookmarkFolder) folder;
            return f.isRoot() ? resources.getString(R.string.bookmarks_fragment_title) : f.getDisplayTitle();
        }
        return folder.getTitle();
    }

    /** The list rows for a folder's children, in the folder's order. */
    public static List<BookmarkItemRecord> createItems(List<BookmarkNode2> nodes) {
        List<BookmarkItemRecord> items = new ArrayList<>(nodes.size());
        for (BookmarkNode2 node : nodes) {
            items.add(BookmarkItemRecord.ofNormal(node));
        }
        return items;
    }

    /** Whether the folder is one the root lists at its top (the bookmarks bar). */
    public static boolean isSpecialFolder(TimestampedItem folder) {
        return folder instanceof BookmarkFolder && ((BookmarkFolder) folder).isBookmarksBar();
    }

    public static boolean isSpecialBookmark(BookmarkNode2 node) {
        return node.isFolder() && isSpecialFolder((TimestampedItem) node);
    }

    /** Where the root's unsorted bookmarks start among its children; -1 for other folders. */
    public static int unsortedHeaderIndex(TimestampedItem folder) {
        if (folder instanceof BookmarkFolder && ((BookmarkFolder) folder).extraNode != null) {
            return ((BookmarkFolder) folder).primaryChildCount();
        }
        return -1;
    }

    public static boolean hasBarFolder(BookmarkSyncManager manager) {
        return hasBookmarksBar(manager.bookmarkModel) && isBookmarksBarShown(manager.bookmarkModel);
    }

    /** Whether the node is only a copy, not a node of the bookmark model. */
    public static boolean isTransient(BookmarkNode2 node) {
        return !(node instanceof AbstractBookmarkNode);
    }

    /** The folder's titles from the root down, joined by "/". */
    public static String getPath(TimestampedItem folder, Context context) {
        StringBuilder path = new StringBuilder();
        for (TimestampedItem f = folder; f != null; f = f.getParent()) {
            path.insert(0, getFolderTitle(f, context.getResources()));
            if (f.getParent() != null) {
                path.insert(0, "/");
            }
        }
        return path.toString();
    }
}
