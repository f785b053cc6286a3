/*
 * Static JNI entry points: nativeInitialize returns a long handle that the other two calls take.
 */
package com.opera.android.library_manager;

public class LzmaDecompressor {
 public static native int nativeDecompressChunk(long handle, byte[] array, int offset);

 public static native void nativeDeinitialize(long handle);

 public static native long nativeInitialize(String input, int position);
}
