/*
 * Java handle on a native Pickle object: a constructor creates it empty or from a byte array and
 * keeps the returned token, and every operation is a static native method that takes that token.
 * Writes append values, nativeGetData and nativeGetPayload read the buffer back, and reading goes
 * through a separate iterator token from nativeIteratorInit whose Copy and Skip calls walk the
 * values in order. Nothing here frees the native side, so callers must call nativeDestroy and
 * nativeIteratorDestroy themselves.
 */
package com.opera.android.browser.webview.state;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace("android")
// Wrapper for Chromium Pickle class.
// All operations are done through the native methods on the token
// returned by nativeInit / nativeInitFromData.
public class Pickle {
    /**
     * The token is final, so one Pickle wraps exactly one native instance for its whole lifetime.
     */
    public final long mNativeToken;

    public Pickle() {
        mNativeToken = nativeInit();
    }

    public Pickle(byte[] data) {
        // The array length is passed explicitly; a null array throws NullPointerException here
        // before any native call.
        mNativeToken = nativeInitFromData(data, data.length);
    }

    public static native long nativeInit();
    public static native long nativeInitFromData(byte[] dataBytes, int dataBytesLength);
    public static native void nativeWriteInt(long nativeToken, int i);
    public static native void nativeWriteBool(long nativeToken, boolean b);
    public static native void nativeWriteUInt32(long nativeToken, int u);
    public static native void nativeWriteInt64(long nativeToken, long l);
    public static native void nativeWriteBytes(long nativeToken, byte[] data, int number);
    public static native void nativeWriteString(long nativeToken, String s);
    public static native void nativeWriteString16(long nativeToken, String s);
    public static native byte[] nativeGetData(long nativeToken);
    public static native byte[] nativeGetPayload(long nativeToken);
    public static native void nativeDestroy(long nativeToken);

//  Iterator methods
    public static native long nativeIteratorInit(long nativeToken);
    public static native void nativeIteratorCopyBool(long iteratorToken, long targetToken);
    public static native void nativeIteratorCopyInt(long iteratorToken, long targetToken);
    public static native void nativeIteratorCopyInt64(long iteratorToken, long targetToken);
    public static native void nativeIteratorCopyData(long iteratorToken, long targetToken);
    public static native void nativeIteratorCopyString(long iteratorToken, long targetToken);
    public static native void nativeIteratorCopyString16(long iteratorToken, long targetToken);
    public static native void nativeIteratorSkipInt(long iteratorToken);
    public static native void nativeIteratorSkipUInt32(long iteratorToken);
    public static native void nativeIteratorSkipString(long iteratorToken);
    public static native void nativeIteratorDestroy(long iteratorToken);
}
