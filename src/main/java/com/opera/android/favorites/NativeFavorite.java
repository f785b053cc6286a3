/*
 * Java wrapper around a favorite item held by native code and identified only by a native handle.
 * Native code builds instances through the create factory. Each getter passes the handle to a
 * static native method that reads the underlying item. Equality and hashing use the handle alone,
 * so two wrappers for the same handle count as the same favorite. Subclasses override the isFolder
 * and isSavedPage flags to report their kind.
 */
package com.opera.android.favorites;

import com.opera.android.utilities.GURL;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class NativeFavorite {
    /**
     * Opaque handle passed to every native call; it is the wrapper's whole identity.
     */
    public final long nativeHandle;

    public NativeFavorite(long handle) {
        nativeHandle = handle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NativeFavorite && ((NativeFavorite) o).nativeHandle == nativeHandle;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the handle, so equal handles always give equal hashes, as
        // equals requires.
        return (int) nativeHandle;
    }

    /**
     * Entry point for native code to wrap a handle it returns to Java.
     */
    @CalledByNative
    public static NativeFavorite create(long handle) {
        return new NativeFavorite(handle);
    }

    public long getId() {
        return nativeGetId(nativeHandle);
    }

    public int getPartnerId() {
        return nativeGetPartnerId(nativeHandle);
    }

    /**
     * Plain favorites are neither folders nor saved pages; NativeFolder and NativeSavedPage
     * override these flags.
     */
    public boolean isFolder() {
        return false;
    }

    public boolean isSavedPage() {
        return false;
    }

    /**
     * The natives are static and take the handle explicitly, so they can be called with a raw
     * handle and no wrapper.
     */
    public static native long nativeGetId(long handle);

    public static native String nativeGetTitle(long handle);

    public static native String nativeGetUrl(long handle);

    public static native String nativeGetThumbnailPath(long handle);

    public static native long nativeGetParent(long handle);

    public static native boolean nativeIsPartnerContent(long handle);

    public static native void nativeSetTitle(long handle, String title);

    public static native void nativeSetUrl(long handle, GURL url);

    public static native boolean nativeCanChangeTitle(long handle);

    public static native boolean nativeCanChangeParent(long handle);

    public static native boolean nativeCanTransformToFolder(long handle);

    public static native void nativeActivated(long handle);

    public static native int nativeGetPartnerActivationCount(long handle);

    public static native void nativeSetPartnerActivationCount(long handle, int count);

    public static native int nativeGetPartnerChecksum(long handle);

    public static native void nativeSetPartnerChecksum(long handle, int checksum);

    public static native int nativeGetPartnerChannel(long handle);

    public static native void nativeSetPartnerChannel(long handle, int channel);

    public static native String nativeGetGuid(long handle);

    public static native int nativeGetPartnerFlags(long handle);

    public static native void nativeSetPartnerFlags(long handle, int flags);

    public static native int nativeGetPartnerId(long handle);

    public static native void nativeSetPartnerId(long handle, int partnerId);
}
