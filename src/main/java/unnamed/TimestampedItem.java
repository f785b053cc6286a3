package unnamed;

import java.util.List;

/** A folder of the bookmark tree. */
public interface TimestampedItem extends BookmarkNode2 {
    /** The folder's children, in their order. */
    List<BookmarkNode2> getItems();

    /** Whether the folder is shown to the user (the permanent folders may be hidden while empty). */
    boolean isVisible();
}
