package unnamed;

import java.util.List;

/** After the rows have slid aside, moves the dragged bookmark to its new place in its folder. */
public class MoveBookmarkCallback implements BookmarkActions.ChildCallback {
    public final BookmarksDragHandler handler;
    public final BookmarkItemRecord bookmark;
    public final int targetIndex;

    public MoveBookmarkCallback(BookmarksDragHandler handler, BookmarkItemRecord bookmark, int targetIndex) {
        this.handler = handler;
        this.bookmark = bookmark;
        this.targetIndex = targetIndex;
    }

    @Override
    public void onItemsRemoved(List<BookmarkItemRecord> shifted) {
        bookmark.visible = true;
        handler.bookmarkStore.updateNode(bookmark.data, bookmark.data.getParent(), targetIndex);
        bookmark.visible = false;
    }
}
