package unnamed;

import com.opera.android.bookmarks.BookmarksListView;

/** The bookmarks screen's pieces that its folder list adapter reaches. */
public final class BookmarksPage {
    private BookmarksPage() {
    }

    /** A folder list adapter that knows the list it fills. */
    public interface FolderAdapter {
        BookmarksListView getListView();
    }
}
