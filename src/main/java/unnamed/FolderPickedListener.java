package unnamed;

import java.util.List;

/**
 * The folder picker's answer for the bookmarks screen: the selected bookmarks are moved into the
 * picked folder, or, from the Android bookmarks folder, copied (imported) into it.
 */
public class FolderPickedListener implements BrowserItems.SelectionListener<BookmarkNode3.BookmarkFolder> {
    public final BookmarksFragment fragment;
    public final List<BookmarkNode2> bookmarks;
    public final boolean importing;

    public FolderPickedListener(BookmarksFragment fragment, List<BookmarkNode2> bookmarks, boolean importing) {
        this.fragment = fragment;
        this.bookmarks = bookmarks;
        this.importing = importing;
    }

    /** A moved folder can't go into itself or into a folder inside it. */
    @Override
    public boolean isSelectable(BookmarkNode3.BookmarkFolder folder) {
        BookmarkNode2 node = folder.bookmarkModel;
        for (BookmarkNode2 bookmark : bookmarks) {
            if (bookmark.isFolder() && (node.equals(bookmark) || node.isDescendantOf((TimestampedItem) bookmark))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFolderSelected(BookmarkNode3.BookmarkFolder folder) {
        TimestampedItem target = (TimestampedItem) folder.bookmarkModel;
        if (importing) {
            BookmarkSyncManager model = (BookmarkSyncManager) fragment.model;
            for (BookmarkNode2 bookmark : bookmarks) {
                model.addNode(bookmark, target);
            }
            fragment.setMode(BookmarksFragment.Mode.NORMAL);
        } else {
            BookmarksFragment.moveSelectedTo(fragment, target);
        }
    }
}
