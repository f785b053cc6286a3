/*
 * Adapts a NativeFolder to the favorite container type by forwarding the title change and each
 * query to static native calls keyed by the folder's native handle. Nothing is cached, so every
 * getter reads the current native state; only getId goes through the folder object instead.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFolder;

public class NativeFolderFavorite extends FavoriteContainer {

    /**
     * Its nativeHandle is read on every call, so the handle must stay valid for as long as this
     * wrapper is used.
     */
    public final NativeFolder folder;

    public NativeFolderFavorite(NativeFolder folder) {
        this.folder = folder;
    }

    @Override
    public void setTitle(String title) {
        NativeFavorite.nativeSetTitle(folder.nativeHandle, title);
    }

    @Override
    public String getUrl() {
        return NativeFavorite.nativeGetUrl(folder.nativeHandle);
    }

    @Override
    public boolean canHaveChildren() {
        return NativeFolder.nativeCanTakeMoreChildren(folder.nativeHandle);
    }

    @Override
    public boolean canChangeParent() {
        return NativeFavorite.nativeCanChangeParent(folder.nativeHandle);
    }

    @Override
    public boolean canBecomeFolder() {
        return NativeFavorite.nativeCanTransformToFolder(folder.nativeHandle);
    }

    @Override
    public String getGuid() {
        return NativeFavorite.nativeGetGuid(folder.nativeHandle);
    }

    @Override
    public long getId() {
        return folder.getId();
    }

    @Override
    public String getThumbnailPath() {
        return NativeFavorite.nativeGetThumbnailPath(folder.nativeHandle);
    }

    @Override
    public String getTitle() {
        return NativeFavorite.nativeGetTitle(folder.nativeHandle);
    }
}
