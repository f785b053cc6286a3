/*
 * Abstract Java peer for a native crash reporter. The constructor creates the native object and
 * keeps its token. Native code calls back into the two abstract methods for the dump directory and
 * for upload scheduling. finalize releases the native object when the peer is garbage collected.
 */
package com.opera.android.crashhandler;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

// Bridge to C++
@JNINamespace // For CalledByNative
public abstract class NativeBreakpadReporter {
    public final long mNativeToken;

    // Give crash dumps directory location
    @CalledByNative
    public abstract String getCrashDumpsDirectory();

    // Schedule sending crash reports
    @CalledByNative
    public abstract void uploadDumps();

    /**
     * Create reporter listener
     */
    public NativeBreakpadReporter(boolean forceEnable) {
        // forceEnable goes only to the native init; Java keeps no copy of it.
        mNativeToken = nativeInit(forceEnable);
    }

    @Override
    public void finalize() {
        nativeDestroy(mNativeToken);
    }

    private native long nativeInit(boolean forceEnable);
    public static native void nativeDestroy(long nativeToken);
    public static native void nativeInitBreakpad(String externalDataDir);
    public static native boolean nativeHasStoredException();
    public static native void nativeReportJavaException(final Throwable e);
}
