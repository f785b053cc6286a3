package unnamed;

import com.opera.android.favorites.NativeFavorite;

/**
 * A favorite that is not local (synced from another device); it reads through its native handle
 * like a local one.
 */
public class RemoteFavoriteItem extends LocalFavoriteItem {
    public RemoteFavoriteItem(NativeFavorite favorite) {
        super(favorite);
    }
}
