/*
 * Points each saved page in the favorite manager's saved-pages folder at a file with the same name
 * inside the manager's directory, by updating its native record; no file is copied or moved here.
 */
package unnamed;

import android.content.Context;

import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeSavedPage;

import java.io.File;

public class SavedPageRelocator implements Installer<Installer.Options> {

    public final FavoriteManager favoriteManager;

    public SavedPageRelocator() {
        this.favoriteManager = AppContext.getFavoriteManager();
    }

    @Override
    public Result install(Context context, Options options) {
        Result result = Result.SUCCESS;

        // The manager must also be a SavedPageHolder, or this cast throws.
        FavoriteContainer folder = ((SavedPageHolder) favoriteManager).savedPagesRoot;

        // With no saved-pages folder, nothing changes and SUCCESS is still reported.
        if (folder == null) return result;
        for (int i=0; i < folder.size(); i++) {
            SavedPageItem info = (SavedPageItem) folder.get(i);
            File originalSavePath = new File(info.getFilePath());
            // Only the file name is kept: a page saved as /old/pages/a.mht becomes
            // directory/a.mht.
            File newPath = new File(favoriteManager.directory, originalSavePath.getName());

            NativeFavorite favorite = (NativeSavedPage) info.favorite;
            NativeSavedPage.nativeSetFile(favorite.nativeHandle, newPath.getPath());
        }

        return result;
    }
}
