package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CompositeEventListener implements BookmarkModelHandle.Listener {
    public final List<BookmarkModelHandle.Listener> listeners = new ArrayList<>();

    @Override
    public void onItemUpdated(BookmarkElement first, BookmarkFolderModel second, BookmarkFolderModel third) {
        for (BookmarkModelHandle.Listener listener : listeners) {
            listener.onItemUpdated(first, second, third);
        }
    }

    @Override
    public void onItemsRemoved(Collection<BookmarkElement> items, BookmarkFolderModel parent) {
        for (BookmarkModelHandle.Listener listener : listeners) {
            listener.onItemsRemoved(items, parent);
        }
    }

    @Override
    public void onGroupRemoved(BookmarkFolderModel parent) {
        for (BookmarkModelHandle.Listener listener : listeners) {
            listener.onGroupRemoved(parent);
        }
    }

    @Override
    public void onReset() {
        for (BookmarkModelHandle.Listener listener : listeners) {
            listener.onReset();
        }
    }

    @Override
    public void onItemsMoved(Collection<BookmarkElement> items, BookmarkFolderModel source, BookmarkFolderModel destination) {
        for (BookmarkModelHandle.Listener listener : listeners) {
            listener.onItemsMoved(items, source, destination);
        }
    }

    @Override
    public void onItemAdded(BookmarkElement item, BookmarkFolderModel parent) {
        for (BookmarkModelHandle.Listener listener : listeners) {
            listener.onItemAdded(item, parent);
        }
    }

    @Override
    public void onItemRemoved(BookmarkElement item, BookmarkFolderModel parent) {
        for (BookmarkModelHandle.Listener listener : listeners) {
            listener.onItemRemoved(item, parent);
        }
    }

    @Override
    public void onItemChanged(BookmarkElement item, BookmarkFolderModel parent) {
        for (BookmarkModelHandle.Listener listener : listeners) {
            listener.onItemChanged(item, parent);
        }
    }
}
