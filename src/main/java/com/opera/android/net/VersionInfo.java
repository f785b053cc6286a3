/*
 * Exposes the Android release string to native code and declares a native accessor for the product
 * name and version used in the user agent.
 */
package com.opera.android.net;

import android.os.Build;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class VersionInfo {

    @CalledByNative
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static native String nativeProductNameAndVersionForUserAgent();

}
