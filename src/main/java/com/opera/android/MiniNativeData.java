/*
 * Keeps a byte array in native memory: the constructor passes the data to native code and keeps
 * the returned pointer, size and getBytes read through that pointer, and finalize destroys it.
 */
package com.opera.android;

import org.chromium.base.annotations.JNINamespace;

import unnamed.BitmapSource;

@JNINamespace("opera")
public class MiniNativeData implements BitmapSource {
    public final long pointer;

    public MiniNativeData(byte[] data) {
        pointer = nativeCreate(data);
    }

    @Override
    public long size() {
        return nativeGetSize(pointer);
    }

    @Override
    public void getBytes(byte[] buffer) {
        nativeGetBytes(pointer, buffer);
    }

    @Override
    public void finalize() {
        nativeDestroy(pointer);
    }

    public static native long nativeCreate(byte[] data);
    public static native long nativeGetSize(long nativePointer);
    public static native void nativeGetBytes(long nativePointer, byte[] bytes);
    public static native void nativeDestroy(long nativePointer);
}
