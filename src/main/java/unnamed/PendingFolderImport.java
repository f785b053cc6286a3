package unnamed;

import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.utilities.GURL;

import java.util.List;

/**
 * Finishes importing a synced folder once its copy in the speed dial shows up in the Java tree:
 * the copy is the last speed dial folder with the title; until then the import is retried.
 */
public final class PendingFolderImport implements Runnable {
    public final List<FavoriteItem> children;
    public final String title;

    public PendingFolderImport(List<FavoriteItem> children, String title) {
        this.children = children;
        this.title = title;
    }

    @Override
    public void run() {
        SavedPageHolder holder = (SavedPageHolder) AppContext.getFavoriteManager();
        NativeFolderFavorite copy = null;
        for (FavoriteItem item : holder.speedDialFolder) {
            if (item instanceof NativeFolderFavorite && android.text.TextUtils.equals(title, item.getTitle())) {
                copy = (NativeFolderFavorite) item;
            }
        }
        if (copy == null) {
            DeferredTasks.post(this, 0.1F);
            return;
        }
        NativeFolder nativeFolder = copy.folder;
        for (FavoriteItem child : children) {
            NativeFavorites.nativeCreateFavorite(holder.nativeFavorites.nativeHandle,
                    nativeFolder.nativeHandle, nativeFolder.size(), child.getTitle(), new GURL(child.getUrl()));
        }
    }
}
