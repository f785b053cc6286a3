package unnamed;

/**
 * Told of each change to the favorites: an item inserted, moved, removed, updated, selected or
 * closed. local is set for changes made on this device.
 */
public interface FavoriteChangeListener {
    void onItemInserted(StringRecord stringRecord, boolean local, CommentInfo commentInfo, boolean animate);

    void onItemMoved(StringRecord stringRecord, boolean local, CommentInfo commentInfo, int position);

    void onItemRemoved(StringRecord stringRecord, CommentInfo commentInfo, int position);

    void onItemUpdated(StringRecord stringRecord, CommentInfo commentInfo, boolean animate);

    void onItemSelected(StringRecord stringRecord, boolean local, CommentInfo commentInfo);

    void onItemClosed(StringRecord stringRecord, CommentInfo commentInfo);
}
