/*
 * Wrapper for a saved-page favorite that marks itself as a saved page and exposes the path of its
 * stored file, read and written through native calls on its handle.
 */
package com.opera.android.favorites;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class NativeSavedPage extends NativeFavorite {
    public NativeSavedPage(long handle) {
        super(handle);
    }

    @CalledByNative
    public static NativeSavedPage create(long handle) {
        return new NativeSavedPage(handle);
    }

    @Override
    public boolean isSavedPage() {
        return true;
    }

    public String getFile() {
        return nativeGetFile(nativeHandle);
    }

    public static native String nativeGetFile(long handle);

    public static native void nativeSetFile(long handle, String file);
}
