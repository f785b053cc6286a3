/*
 * Exposes a native favorite through the FavoriteItem interface. Every getter and setter calls the
 * native side again with the favorite's handle, so nothing is cached. A title set here is what the
 * next getTitle returns.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;

/**
 * Adapts a local native favorite; each call reads through its native handle.
 */
public class LocalFavoriteItem extends FavoriteItem {

    public final NativeFavorite favorite;

    public LocalFavoriteItem(NativeFavorite favorite) {
        this.favorite = favorite;
    }

    @Override
    public long getId() {
        // The id comes from the wrapped Java object; every other member reads through the native
        // handle.
        return favorite.getId();
    }

    @Override
    public String getTitle() {
        return NativeFavorite.nativeGetTitle(favorite.nativeHandle);
    }

    @Override
    public void setTitle(String title) {
        NativeFavorite.nativeSetTitle(favorite.nativeHandle, title);
    }

    @Override
    public String getUrl() {
        return NativeFavorite.nativeGetUrl(favorite.nativeHandle);
    }

    @Override
    public String getGuid() {
        return NativeFavorite.nativeGetGuid(favorite.nativeHandle);
    }

    @Override
    public String getThumbnailPath() {
        return NativeFavorite.nativeGetThumbnailPath(favorite.nativeHandle);
    }

    @Override
    public boolean canChangeParent() {
        return NativeFavorite.nativeCanChangeParent(favorite.nativeHandle);
    }

    @Override
    public boolean canBecomeFolder() {
        // The native side decides; the Java side only relays its answer.
        return NativeFavorite.nativeCanTransformToFolder(favorite.nativeHandle);
    }
}
