package unnamed;

import java.util.List;

/** Opens the bookmarks in tabs once the user has confirmed opening that many. */
public class OpenBookmarksRunnable implements Runnable {
    public final BookmarksFragment fragment;
    public final List<BookmarkItemNode> bookmarks;
    public final boolean privateTab;

    public OpenBookmarksRunnable(BookmarksFragment fragment, List<BookmarkItemNode> bookmarks, boolean privateTab) {
        this.fragment = fragment;
        this.bookmarks = bookmarks;
        this.privateTab = privateTab;
    }

    @Override
    public void run() {
        BookmarksFragment.openItems(fragment, bookmarks, privateTab);
    }
}
