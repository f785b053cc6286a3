package unnamed;

import java.util.Comparator;

/** Orders bookmark folders most recently modified first, so the first is the default target. */
public final class NodeComparator implements Comparator<BookmarkFolder> {
    public NodeComparator(MenuPresenter presenter) {
    }

    @Override
    public int compare(BookmarkFolder a, BookmarkFolder b) {
        return Long.compare(b.getDateFolderModified(), a.getDateFolderModified());
    }
}
