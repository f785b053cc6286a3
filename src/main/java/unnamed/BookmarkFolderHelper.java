package unnamed;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Remembers a folder and its ancestors (copies, parent first), so that when the folder is
 * removed the nearest one still in the model can be used instead.
 */
public final class BookmarkFolderHelper {
    /** No folder remembered: resolves to the root folder. */
    public static final BookmarkFolderHelper DEFAULT =
            new BookmarkFolderHelper(-1L, Collections.<SimpleBookmarkFolder>emptyList());

    public final long id;
    public final List<SimpleBookmarkFolder> folders;

    public BookmarkFolderHelper(long id, List<SimpleBookmarkFolder> folders) {
        this.id = id;
        this.folders = folders;
    }

    public static BookmarkFolderHelper create(TimestampedItem folder) {
        List<SimpleBookmarkFolder> ancestors = new ArrayList<>();
        for (TimestampedItem f = folder.getParent(); f != null; f = f.getParent()) {
            ancestors.add(SimpleBookmarkFolder.shallowCopy(f));
        }
        return new BookmarkFolderHelper(folder.getId(), ancestors);
    }

    /** The folder if it is still in the model, else its nearest remaining ancestor, else the root. */
    public TimestampedItem resolveFolder(TableChangeCallbacks storage) {
        BookmarkSyncManager model = (BookmarkSyncManager) storage;
        if (id != -1L && model.findNodeById(id) instanceof TimestampedItem) {
            return (TimestampedItem) model.findNodeById(id);
        }
        for (SimpleBookmarkFolder f : folders) {
            BookmarkNode2 node = model.findNodeById(f.id);
            if (node instanceof TimestampedItem) {
                return (TimestampedItem) node;
            }
        }
        return model.getRootFolder();
    }
}
