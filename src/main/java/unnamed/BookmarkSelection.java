package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The rows selected on the bookmarks screen, in the order they were selected. */
public class BookmarkSelection {
    public final List<BookmarkItemRecord> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public List<BookmarkItemRecord> getItems() {
        return items;
    }

    public List<BookmarkNode2> getBookmarks() {
        return BookmarkUtils.bookmarksOf(items);
    }
}
