/*
 * Holds CPU information delivered from native code through the CalledByNative factories, each of
 * which replaces the static instance with either a filled record or an empty one whose initialized
 * flag is false.
 */
package com.opera.android.utilities;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("opera")
public class CpuUtils {
    // Set from native code through createGood() or createBad().
    public static CpuUtils instance;

    public final String cpuInfo;
    public final boolean hasFeature;
    public final boolean initialized;

    /**
     * The empty record has blank info and no feature, and initialized is false so readers can tell
     * data was unavailable.
     */
    public CpuUtils() {
        initialized = false;
        cpuInfo = "";
        hasFeature = false;
    }

    public CpuUtils(String cpuInfo, boolean hasFeature, int cores) {
        initialized = true;
        this.cpuInfo = cpuInfo;
        this.hasFeature = hasFeature;
    }

    public static native void nativeFill();

    @CalledByNative
    public static void createGood(String cpuInfo, boolean hasFeature, int cores) {
        // Each native call replaces any previous instance.
        instance = new CpuUtils(cpuInfo, hasFeature, cores);
    }

    @CalledByNative
    public static void createBad() {
        instance = new CpuUtils();
    }

}
