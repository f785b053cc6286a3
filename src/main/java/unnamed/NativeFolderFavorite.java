package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFolder;

/**
 * Adapts a native folder; each call reads through its native handle rather than caching.
 */
public class NativeFolderFavorite extends FavoriteContainer {

    public final NativeFolder mFolder;

    public NativeFolderFavorite(NativeFolder folder) {
        mFolder = folder;
    }

    @Override
    public void setTitle(String title) {
        NativeFavorite.nativeSetTitle(mFolder.nativeHandle, title);
    }

    @Override
    public String getUrl() {
        return NativeFavorite.nativeGetUrl(mFolder.nativeHandle);
    }

    @Override
    public boolean canHaveChildren() {
        // Reports whether the native folder accepts more children, not merely whether it is a
        // folder.
        return NativeFolder.nativeCanTakeMoreChildren(mFolder.nativeHandle);
    }

    @Override
    public boolean canChangeParent() {
        return NativeFavorite.nativeCanChangeParent(mFolder.nativeHandle);
    }

    @Override
    public boolean canBecomeFolder() {
        return NativeFavorite.nativeCanTransformToFolder(mFolder.nativeHandle);
    }

    @Override
    public String getGuid() {
        return NativeFavorite.nativeGetGuid(mFolder.nativeHandle);
    }

    @Override
    public long getId() {
        // The id comes from the Java folder object, not a native call.
        return mFolder.getId();
    }

    @Override
    public String getThumbnailPath() {
        return NativeFavorite.nativeGetThumbnailPath(mFolder.nativeHandle);
    }

    @Override
    public String getTitle() {
        return NativeFavorite.nativeGetTitle(mFolder.nativeHandle);
    }
}
