/*
 * Java side of the native favorites store, obtained through nativeGetInstance. Like the item
 * wrappers, it holds only a native handle. Instance methods forward that handle to static natives
 * that look up, create, import, remove and persist favorites, folders, saved pages and partner
 * content. Change notifications flow the other way: a registered Observer is handed to native
 * code, which then calls its onReady, onLoaded and per-item callbacks.
 */
package com.opera.android.favorites;

import com.opera.android.utilities.GURL;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class NativeFavorites {
    /**
     * Native pointer to the store; every wrapper method passes it as the first argument.
     */
    public final long nativeHandle;

    public NativeFavorites(long handle) {
        nativeHandle = handle;
    }

    /**
     * Called from native code to wrap a store handle it returns to Java.
     */
    @CalledByNative
    public static NativeFavorites create(long handle) {
        return new NativeFavorites(handle);
    }

    public static native NativeFavorites nativeGetInstance();

    public static native void nativeImportFromCollection();

    public static native void nativeImportFromBream();

    /**
     * Favorites are looked up by a long id, which is separate from the native handle carried by
     * the returned wrapper.
     */
    public static native NativeFavorite nativeGetFavorite(long handle, long id);

    public static native NativeFavorite nativeCreateFavorite(long handle, long parentId, int type,
            String title, GURL url);

    public static native NativeSavedPage nativeCreateSavedPage(long handle, String title,
            GURL url, String thumbnail);

    public static native NativeFavorite[] nativeGetAllPartnerContent(long handle);

    public static native NativeFolder[] nativeGetAllPartnerContentFolders(long handle);

    /**
     * Partner content carries a guid byte array plus partner id, channel, checksum and flag
     * values, which the item wrapper can read back through its partner getters.
     */
    public static native NativeFavorite nativeCreatePartnerContent(long handle, long parentId,
            int type, String title, String url, byte[] guid, int partnerId, int partnerChannel,
            int partnerChecksum, int partnerFlags);

    public static native void nativeUpdatePartnerContent(long handle, long id, String title,
            String url, byte[] guid);

    public static native NativeFolder nativeGetLocalRoot(long handle);

    public static native NativeFolder nativeGetDevicesRoot(long handle);

    public static native long nativeGetDevicesRootId(long handle);

    public static native boolean nativeIsLocal(long handle, long id);

    public static native NativeFolder nativeGetBookmarksFolder(long handle);

    public static native NativeFolder nativeGetSavedPages(long handle);

    public static native NativeFolder nativeCreateFolder(long handle, int type, String title);

    public static native boolean nativeIsBookmarksFolder(long handle, long id);

    public static native boolean nativeIsSavedPages(long handle, long id);

    public static native void nativeRemove(long handle, long id);

    public static native void nativeRemovePartnerContent(long handle, long id);

    public static native void nativeFlush(long handle);

    public static native boolean nativeIsReady(long handle);

    public static native boolean nativeIsLoaded(long handle);

    public static native void nativeSetBaseDirectory(long handle, String path);

    public static native void nativeSetSavedPageDirectory(long handle, String path);

    public static native NativeFolder nativeCreatePartnerGroup(long handle, int type, String title,
            byte[] guid, int partnerGroupId);

    public static native void nativeUpdatePartnerGroup(long handle, long id, String title,
            byte[] guid);

    public static native void nativeSetBookmarksFolderTitle(long handle, String title);

    public static native void nativeSetSavedPagesTitle(long handle, String title);

    public static native void nativeSetRequestThumbnailSize(long handle, int size);

    /**
     * Returns a native value for the registration; addObserver stores it in the observer.
     */
    public static native long nativeAddObserver(long handle, Observer observer);

    public static native void nativeRemoveObserver(long handle);

    public NativeFavorite getFavorite(long id) {
        return nativeGetFavorite(nativeHandle, id);
    }

    public NativeFolder getLocalRoot() {
        return nativeGetLocalRoot(nativeHandle);
    }

    /**
     * Registering the same observer twice overwrites its stored handle with the second
     * registration's value.
     */
    public void addObserver(Observer observer) {
        observer.handle = nativeAddObserver(nativeHandle, observer);
    }

    public NativeFavorite[] getAllPartnerContent() {
        return nativeGetAllPartnerContent(nativeHandle);
    }

    /**
     * Passes the parent folder's handle rather than its id and forwards all partner values
     * unchanged, so parent must not be null.
     */
    public NativeFavorite createPartnerContent(NativeFolder parent, int type, String title,
            String url, byte[] guid, int partnerId, int partnerChannel, int partnerChecksum,
            int partnerFlags) {
        return nativeCreatePartnerContent(nativeHandle, parent.nativeHandle, type, title, url, guid,
                partnerId, partnerChannel, partnerChecksum, partnerFlags);
    }

    public boolean isLoaded() {
        return nativeIsLoaded(nativeHandle);
    }

    /**
     * Callbacks that native code invokes when the store becomes ready or loaded, or when items
     * change. Items are reported by id, together with parent ids and indices within the parent.
     */
    public abstract static class Observer {
        /**
         * Set by addObserver to the value nativeAddObserver returns.
         */
        public long handle;

        @CalledByNative
        public abstract void onReady();

        @CalledByNative
        public abstract void onLoaded();

        @CalledByNative
        public abstract void onAdded(long parentId, long itemId, int index);

        @CalledByNative
        public abstract void onRemoved(long parentId, long itemId, int index,
                int partnerActivationCount, boolean bypassChecks);

        @CalledByNative
        public abstract void onChanged(long id, long parentId, int index, int what);

        /**
         * A move reports both the old parent and index and the new ones, so it can cross folders.
         */
        @CalledByNative
        public abstract void onMoved(long parentId, long id, int oldIndex, long newParentId,
                int newIndex);

        @CalledByNative
        public abstract void onPartnerContentActivated(
                long id, long partnerActivationCount);
    }
}
