package unnamed;

/**
 * Told of the changes to a favorites folder and to the favorites in it.
 */
public interface FavoriteObserver {
    void onItemAdded(FavoriteItem favorite);

    void onItemChanged(FavoriteItem favorite, FreeMusicFooterItem.BookmarkEvent event);

    void onItemMoved(FavoriteItem favorite, int listIndex);

    void onItemRemoved(FavoriteItem favorite, int listIndex);
}
