package unnamed;

/**
 * Told of the changes to a favorites folder (as its FavoriteContainer.Listener) and to the
 * favorites in it.
 */
public interface FavoriteObserver extends FavoriteContainer.Listener {
    void onItemChanged(FavoriteItem favorite, FreeMusicFooterItem.BookmarkEvent event);
}
