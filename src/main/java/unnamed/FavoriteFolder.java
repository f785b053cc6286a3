/*
 * Represents a favorite that always reports itself as a folder and notifies listeners with the
 * matching bookmark event after each add or remove done by the parent class.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public class FavoriteFolder extends NativeFolderFavorite {
    public FavoriteFolder(NativeFolder nativeFolder) {
        super(nativeFolder);
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public void add(FavoriteItem item) {
        // Every added item goes at the end before listeners are notified.
        super.add(item);
        notifyChanged(this, FreeMusicFooterItem.BookmarkEvent.FAVORITE_ADDED);
    }

    @Override
    public void remove(FavoriteItem item) {
        // The parent removes the item first, so listeners notified next already see the folder
        // without it.
        super.remove(item);
        notifyChanged(this, FreeMusicFooterItem.BookmarkEvent.FAVORITE_REMOVED);
    }
}
