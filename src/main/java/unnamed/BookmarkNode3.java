/*
 * Adapts bookmark model nodes to the browser item interface as folders, plain items, and a
 * disabled header row for unsorted bookmarks. loadChildren builds a folder's child list from the
 * model, adds the bar folder first at the visible root, and inserts the header when the folder has
 * extra children. getParent finds a parent even for a detached folder by trying the helper's
 * folders and then the root. All variants share the wrapped node and the bridge, which is cast to
 * BookmarkSyncManager wherever it is used.
 */
package unnamed;

import android.content.res.Resources;

import com.opera.android.bookmarks.SimpleBookmarkFolder;
import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a bookmark model node for the item browser, with the enabled flag that isEnabled
 * returns.
 */
public abstract class BookmarkNode3 implements BrowserItems.BrowserItem {
    /**
     * This is false only for the unsorted header, so the header row cannot be chosen; folders and
     * items are always created enabled.
     */
    public final boolean enabled;
    public final BookmarkNode2 bookmarkModel;
    public final TableChangeCallbacks bookmarkBridge;

    public static class BookmarkFolder extends BookmarkNode3 implements BrowserItems.ItemFolder<BookmarkNode3> {
        /**
         * Built once from the folder; getParent uses its folders list as candidate ancestors when
         * the model has no parent.
         */
        public final BookmarkFolderHelper folderHelper;

        public BookmarkFolder(TimestampedItem folder, TableChangeCallbacks bookmarkBridge, boolean enabled) {
            super(folder, bookmarkBridge, enabled);
            this.folderHelper = BookmarkFolderHelper.create(folder);
        }

        @Override
        public boolean isRoot() {
            // A folder counts as the root exactly when its model node reports isVisible.
            return ((TimestampedItem) this.bookmarkModel).isVisible();
        }

        @Override
        public boolean isWritable() {
            return true;
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        public String getDisplayName(Resources resources) {
            return BookmarkUtils.getFolderTitle((TimestampedItem) this.bookmarkModel, resources);
        }

        @Override
        public void loadChildren(String[] args, ResultCallback<List<BookmarkNode3>> callback) {
            TimestampedItem folder = (TimestampedItem) this.bookmarkModel;
            List<BookmarkNode2> items = folder.getItems();
            ArrayList<BookmarkNode3> children = new ArrayList<>(items.size());
            // A negative index means the folder has no place for an unsorted header.
            int headerIndex = BookmarkUtils.unsortedHeaderIndex(folder);
            BookmarkSyncManager syncManager = (BookmarkSyncManager) this.bookmarkBridge;
            // At the visible root, the bar folder is added ahead of the model items. The header
            // index shifts by one to keep its place among them, so 3 becomes 4.
            if (folder.isVisible() && BookmarkUtils.hasBarFolder(syncManager)) {
                children.add(BookmarkNode3.createFolder(syncManager.getBarFolder(), syncManager, true));
                if (headerIndex >= 0) {
                    headerIndex++;
                }
            }
            for (BookmarkNode2 node : items) {
                // Folder nodes become BookmarkFolder wrappers that can load their own children,
                // and every other node becomes a BookmarkItem.
                BookmarkNode3 child = node.isFolder() ? BookmarkNode3.createFolder((TimestampedItem) node, syncManager, true) : new BookmarkItem((BookmarkItemNode) node, syncManager);
                children.add(child);
            }
            // The header is inserted only when the folder has extra children. Inserting at
            // headerIndex pushes the later items down by one.
            if (headerIndex >= 0 && ((unnamed.BookmarkFolder) folder).extraChildCount() > 0) {
                children.add(headerIndex, new BookmarkUnsortedHeader(syncManager));
            }
            // The callback is invoked synchronously, and args is not read.
            callback.onResult(children);
        }

        @Override
        public BrowserItems.ItemFolder<BookmarkNode3> getParent() {
            TimestampedItem parent = this.bookmarkModel.getParent();
            // For a node without a model parent, the first helper folder that resolves to a
            // TimestampedItem is used. If none resolves, the root folder is used.
            if (parent == null) {
                Iterator<SimpleBookmarkFolder> it = this.folderHelper.folders.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        parent = ((BookmarkSyncManager) this.bookmarkBridge).getRootFolder();
                        break;
                    }
                    BookmarkNode2 foundNode = ((BookmarkSyncManager) this.bookmarkBridge).findNodeById(it.next().id);
                    if (foundNode instanceof TimestampedItem) {
                        parent = (TimestampedItem) foundNode;
                        break;
                    }
                }
            }
            return BookmarkNode3.createFolder(parent, this.bookmarkBridge, true);
        }

        @Override
        public BrowserItems.BrowserItem.ItemType getType() {
            return BrowserItems.BrowserItem.ItemType.FOLDER;
        }
    }

    public static class BookmarkItem extends BookmarkNode3 {
        public BookmarkItem(BookmarkItemNode bookmarkItemNode, TableChangeCallbacks bookmarkBridge) {
            super(bookmarkItemNode, bookmarkBridge, true);
        }

        @Override
        public String getDisplayName(Resources resources) {
            return BookmarkUtils.getItemTitle((BookmarkItemNode) this.bookmarkModel);
        }

        @Override
        public BrowserItems.BrowserItem.ItemType getType() {
            return BrowserItems.BrowserItem.ItemType.ITEM;
        }
    }

    public static class BookmarkUnsortedHeader extends BookmarkNode3 {
        public BookmarkUnsortedHeader(TableChangeCallbacks bookmarkBridge) {
            // The placeholder item has an empty title and URL, and only its display name and
            // HEADER type matter.
            super(SimpleBookmarkItem.createWithoutId("", ""), bookmarkBridge, false);
        }

        @Override
        public String getDisplayName(Resources resources) {
            return resources.getString(R.string.bookmarks_unsorted_header);
        }

        @Override
        public BrowserItems.BrowserItem.ItemType getType() {
            return BrowserItems.BrowserItem.ItemType.HEADER;
        }
    }

    public static BookmarkFolder createFolder(TimestampedItem timestampedItem, TableChangeCallbacks bookmarkBridge, boolean enabled) {
        return new BookmarkFolder(timestampedItem, bookmarkBridge, enabled);
    }

    public BookmarkNode3(BookmarkNode2 bookmarkNode2, TableChangeCallbacks bookmarkBridge, boolean enabled) {
        this.bookmarkModel = bookmarkNode2;
        this.bookmarkBridge = bookmarkBridge;
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
