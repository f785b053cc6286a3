package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.bookmarks.SimpleBookmarkFolder;
import com.opera.android.bookmarks.SimpleBookmarkItem;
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

    /** The system browser's bookmarks, offered for import from their own folder. */
    public static final Uri ANDROID_BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
    public static final long ANDROID_BOOKMARKS_FOLDER_ID = -2;
    public static final long BOOKMARKS_HEADER_ID = -3;

    public static List<BookmarkNode2> bookmarksOf(List<BookmarkItemRecord> items) {
        List<BookmarkNode2> nodes = new ArrayList<>(items.size());
        for (BookmarkItemRecord item : items) {
            nodes.add(item.data);
        }
        return nodes;
    }

    /** The bookmarks among the nodes, folders left out. */
    public static List<BookmarkItemNode> urlBookmarksOf(List<BookmarkNode2> nodes) {
        List<BookmarkItemNode> bookmarks = new ArrayList<>();
        for (BookmarkNode2 node : nodes) {
            if (!node.isFolder()) {
                bookmarks.add((BookmarkItemNode) node);
            }
        }
        return bookmarks;
    }

    /** Every bookmark below the folders, depth first. */
    public static List<BookmarkItemNode> allUrlBookmarks(TimestampedItem... folders) {
        List<BookmarkItemNode> bookmarks = new ArrayList<>();
        for (TimestampedItem folder : folders) {
            for (BookmarkNode2 node : folder.getItems()) {
                if (node.isFolder()) {
                    bookmarks.addAll(allUrlBookmarks((TimestampedItem) node));
                } else {
                    bookmarks.add((BookmarkItemNode) node);
                }
            }
        }
        return bookmarks;
    }

    public static boolean isAndroidBookmarksFolder(BookmarkNode2 folder) {
        return folder != null && folder.getId() == ANDROID_BOOKMARKS_FOLDER_ID;
    }

    public static TimestampedItem androidBookmarksFolder(Context context) {
        return new SimpleBookmarkFolder(ANDROID_BOOKMARKS_FOLDER_ID,
                context.getString(R.string.bookmarks_android_folder), false);
    }

    /** The row over the root's unsorted bookmarks. */
    public static TimestampedItem bookmarksHeader(Context context) {
        return new SimpleBookmarkFolder(BOOKMARKS_HEADER_ID,
                context.getString(R.string.bookmarks_unsorted_header), false);
    }

    public static boolean hasAndroidBookmarks(Context context) {
        return !loadAndroidBookmarks(context).isEmpty();
    }

    /** The system browser's bookmarks (not its folders); none where the provider is missing. */
    public static List<BookmarkNode2> loadAndroidBookmarks(Context context) {
        List<BookmarkNode2> bookmarks = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(ANDROID_BOOKMARKS_URI,
                    new String[] {"title", "url"}, "bookmark = ?", new String[] {"1"}, null);
        } catch (RuntimeException e) {
            return bookmarks;
        }
        if (cursor == null) {
            return bookmarks;
        }
        try {
            while (cursor.moveToNext()) {
                String url = cursor.getString(1);
                if (!TextUtils.isEmpty(url)) {
                    // Ids below the special folders' keep the rows apart.
                    bookmarks.add(SimpleBookmarkItem.createWithId(-100 - cursor.getPosition(), cursor.getString(0), url));
                }
            }
        } finally {
            cursor.close();
        }
        return bookmarks;
    }
}
