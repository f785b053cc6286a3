package unnamed;

import android.content.pm.ApplicationInfo;

/**
 * Where the app is installed and how: its APK, its native library folder, whether it came
 * preinstalled with the device (an OEM build) and whether it is enabled.
 */
public final class AppPaths {
    private AppPaths() {
    }

    public static ApplicationInfo info() {
        return AppContext.context.getApplicationInfo();
    }

    public static String getApkPath() {
        return info().sourceDir;
    }

    public static String getNativeLibraryDir() {
        return info().nativeLibraryDir;
    }

    /** Whether the app is part of the system image (preinstalled by the device maker). */
    public static boolean isOemBuild() {
        return (info().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** Whether the app is enabled in the package manager. */
    public static boolean isEnabled() {
        return info().enabled;
    }
}
