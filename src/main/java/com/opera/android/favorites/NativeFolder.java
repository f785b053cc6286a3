/*
 * Wrapper for a native favorites folder that reports itself as a folder and adds child access and
 * insertion to the item wrapper. Children are added by passing their native handles. Size and
 * child lookups go to native code on every call.
 */
package com.opera.android.favorites;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

/**
 * Stores the information about a favorites folder.
 */
@JNINamespace
public class NativeFolder extends NativeFavorite {
    public NativeFolder(long handle) {
        super(handle);
    }

    @CalledByNative
    public static NativeFolder create(long handle) {
        return new NativeFolder(handle);
    }

    public static native int nativeGetPartnerGroupId(long handle);

    public static native void nativeSetPartnerGroupId(long handle, int groupId);

    public static native long nativeGetLastModified(long handle);

    public static native int nativeSize(long handle);

    public static native boolean nativeCanTakeMoreChildren(long handle);

    public static native void nativeAddAt(long handle, int index, long itemHandle);

    public static native void nativeAdd(long handle, long itemHandle);

    /**
     * Takes a second folder's handle as the source of the items to add.
     */
    public static native void nativeAddAll(long handle, long folderHandle);

    public static native NativeFavorite nativeGetChild(long handle, int index);

    public static native int nativeIndexOf(long handle, long itemHandle);

    @Override
    public boolean isFolder() {
        return true;
    }

    /**
     * Inserts at the given position by handing the item's native handle, not its id, to the
     * folder.
     */
    public void addAt(int index, NativeFavorite item) {
        nativeAddAt(nativeHandle, index, item.nativeHandle);
    }

    /**
     * Adds an item to the end of folder.
     * @param item The item to add
     */
    public void add(NativeFavorite item) {
        nativeAdd(nativeHandle, item.nativeHandle);
    }

    /**
     * Returns the number of items in the folder.
     */
    public int size() {
        return nativeSize(nativeHandle);
    }
}
