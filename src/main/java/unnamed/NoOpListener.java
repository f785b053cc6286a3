package unnamed;

import java.util.Collection;

/**
 * Implements every BookmarkModelHandle.Listener callback with an empty body. Subclasses can
 * override only the events they need.
 */
public class NoOpListener implements BookmarkModelHandle.Listener {

    @Override
    public void onItemAdded(BookmarkElement bookmarkElement, BookmarkFolderModel destination) {
    }

    @Override
    public void onItemsMoved(Collection<BookmarkElement> collection, BookmarkFolderModel source, BookmarkFolderModel destination) {
    }

    @Override
    public void onItemUpdated(BookmarkElement bookmarkElement, BookmarkFolderModel oldParent, BookmarkFolderModel newParent) {
    }

    @Override
    public void onItemChanged(BookmarkElement bookmarkElement, BookmarkFolderModel oldParent) {
    }

    @Override
    public void onGroupRemoved(BookmarkFolderModel bookmarkFolderModel) {
    }
}
