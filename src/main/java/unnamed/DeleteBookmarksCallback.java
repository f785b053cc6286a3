package unnamed;

import java.util.List;

/** Once the removed rows have faded out, hands them to the undo bar, which deletes them unless undone. */
public class DeleteBookmarksCallback implements BookmarkActions.ChildCallback {
    public final BookmarksFragment fragment;

    public DeleteBookmarksCallback(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsRemoved(List<BookmarkItemRecord> items) {
        fragment.dataSetController.addItems(items);
    }
}
