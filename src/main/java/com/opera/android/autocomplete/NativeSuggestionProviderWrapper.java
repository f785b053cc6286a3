/*
 * Java-side provider object around the address of a native provider. Native code can take the
 * address back with release, and an address still held at finalization is destroyed. A Java-side
 * query on this wrapper returns no suggestions.
 */
package com.opera.android.autocomplete;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("autocomplete")
public class NativeSuggestionProviderWrapper extends NativeSuggestionProvider {
    public long nativePointer;

    @CalledByNative
    public static NativeSuggestionProvider wrap(long nativePointer) {
        return new NativeSuggestionProviderWrapper(nativePointer);
    }

    public NativeSuggestionProviderWrapper(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    /**
     * Handing the address back zeroes the field, so the caller now owns it and finalize skips
     * nativeDestroy; a second call returns 0.
     */
    @CalledByNative
    public long release() {
        long out = nativePointer;
        nativePointer = 0;
        return out;
    }

    @Override
    public void finalize() {
        if (nativePointer != 0) {
            nativeDestroy(nativePointer);
        }
    }

    @Override
    public void query(String queryString, boolean notifyUser, String locale,
            NativeSuggestionManager.QueryCallback queryCallback) {
        // Answers at once with an empty array rather than never calling back.
        queryCallback.run(new Suggestion[0]);
    }

    @Override
    public void cancel() {
    }

    public static native void nativeDestroy(long nativePointer);
}
