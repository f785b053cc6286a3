/*
 * Lets native code ask whether the device is a tablet; the context argument is ignored and the
 * answer comes from AppUtils2.isTabletDevice.
 */
package com.opera.android.utilities;

import android.content.Context;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

import unnamed.AppUtils2;

@JNINamespace
public class NativeDeviceFormFactor {
    @CalledByNative
    public static boolean isTablet(final Context context) {
        return AppUtils2.isTabletDevice();
    }
}
