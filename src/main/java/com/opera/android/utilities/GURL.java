/*
 * Java handle for a native URL object. The long ptr refers to native memory, created from a spec
 * string by nativeInit or handed in by native code through create. Validity and the string form
 * are read back through the native calls, and finalize releases the native object with
 * nativeDestroy.
 */
package com.opera.android.utilities;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class GURL {
    public final long ptr;

    public static native long nativeInit(String spec);

    public static native void nativeDestroy(long ptr);

    public static native boolean nativeIsValid(long ptr);

    public static native String nativeToString(long ptr);

    @CalledByNative
    public static GURL create(long ptr) {
        return new GURL(ptr);
    }

    @CalledByNative
    private long getPtr() {
        return ptr;
    }

    public boolean isValid() {
        return nativeIsValid(ptr);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by native pointer, not by URL text.
        return o instanceof GURL && ((GURL) o).ptr == ptr;
    }

    /**
     * Releases the native object once the garbage collector finalizes this wrapper; nothing else
     * shown here frees it.
     */
    @Override
    public void finalize() {
        nativeDestroy(ptr);
    }

    @Override
    public int hashCode() {
        // Keeps the low 32 bits of the pointer, which stays consistent with equals because equal
        // pointers give equal hashes.
        return (int) ptr;
    }

    @Override
    public String toString() {
        return nativeToString(ptr);
    }

    public GURL(long ptr) {
        this.ptr = ptr;
    }

    public GURL(String spec) {
        ptr = nativeInit(spec);
    }

}
