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
    public void onAdded(FavoriteItem item) {
        // Index -1 is passed to addAt for every added item before listeners are notified.
        addAt(-1, item);
        notify(this, ((FavoriteListener.ChangeType) null).FAVORITE_ADDED);
    }

    @Override
    public void onRemoved(FavoriteItem item) {
        // The superclass handles removal before the change is announced.
        super.onRemoved(item);
        notify(this, ((FavoriteListener.ChangeType) null).FAVORITE_REMOVED);
    }
}
