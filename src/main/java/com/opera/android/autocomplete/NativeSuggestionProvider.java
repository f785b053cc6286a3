/*
 * Base class for suggestion providers that native code calls into through query and cancel.
 * createCallback wraps the address of a native callback in a NativeQueryCallback, so a Java
 * provider can answer the same way a native one would.
 */
package com.opera.android.autocomplete;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("autocomplete")
public abstract class NativeSuggestionProvider {

    @CalledByNative
    public static NativeSuggestionManager.QueryCallback createCallback(long nativePointer) {
        return (new NativeQueryCallback(nativePointer));
    }

    @CalledByNative
    public abstract void query(
            String queryString,
            boolean notifyUser,
            String locale,
            NativeSuggestionManager.QueryCallback queryCallback);

    @CalledByNative
    public abstract void cancel();

    /**
     * run passes the suggestions to the native callback through nativeRunCallback, and finalize
     * frees that callback when the wrapper is collected, so each native callback is freed once per
     * wrapper.
     */
    public static class NativeQueryCallback implements NativeSuggestionManager.QueryCallback {
        public final long m_nativePointer;

        public NativeQueryCallback(long nativePointer) {
            m_nativePointer = nativePointer;
        }

        @Override
        public void finalize() {
            nativeDestroyCallback(m_nativePointer);
        }

        @Override
        public void run(Suggestion[] suggestions) {
            nativeRunCallback(m_nativePointer, suggestions);
        }
    }

    public static native void nativeDestroyCallback(long callbackPtr);
    public static native void nativeRunCallback(long callbackPtr, Suggestion[] results);
}
