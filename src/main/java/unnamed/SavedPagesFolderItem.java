/*
 * Favorite item wrapping a native folder; all its behavior is inherited from NativeFolderFavorite.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public class SavedPagesFolderItem extends NativeFolderFavorite {
    public SavedPagesFolderItem(NativeFolder nativeFolder) {
        super(nativeFolder);
    }
}
