/*
 * Java handle for a native suggestion manager, created by native code through create with the
 * address of its native object. Java drives that object through the static native methods, passing
 * nativePointer to add providers, allow partial results, and run or cancel queries. The native
 * object is destroyed when the garbage collector finalizes this handle.
 */
package com.opera.android.autocomplete;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("autocomplete")
public class NativeSuggestionManager {
    /**
     * Every native call takes this address explicitly because the native methods are static.
     */
    public final long nativePointer;

    @CalledByNative
    public static NativeSuggestionManager create(long nativePointer) {
        return new NativeSuggestionManager(nativePointer);
    }

    public NativeSuggestionManager(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    public void finalize() {
        nativeDestroy(nativePointer);
    }

    public static native void nativeAddProvider(long nativePointer, NativeSuggestionProvider provider, String name);

    public static native void nativeSetAllowPartialResult(long nativePointer, boolean allowPartial);

    public static native void nativeQuery(long nativePointer, String query, boolean notifyUser, QueryCallback callback);

    public static native void nativeCancel(long nativePointer);

    public static native void nativeDestroy(long nativePointer);

    /**
     * Native code calls run with the suggestions produced for a query.
     */
    public interface QueryCallback {
        @CalledByNative
        void run(Suggestion[] suggestions);
    }
}
