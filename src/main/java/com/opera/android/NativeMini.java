/*
 * Static native entry points for initialising the library from a path and for obtaining suggestion
 * managers.
 */
package com.opera.android;

import com.opera.android.autocomplete.NativeSuggestionManager;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace("opera")
public class NativeMini {
    public static native boolean nativeInitLibrary(String path);
    public static native NativeSuggestionManager nativeGetSuggestionManager();
    public static native NativeSuggestionManager nativeCreateEmptySuggestionManager();
}
