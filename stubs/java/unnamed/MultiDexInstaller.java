package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the multidex library's installer. From Android 5.0 (this app's minimum) the runtime
 * loads the secondary dex files itself, so installing only records that it was done.
 */
public final class MultiDexInstaller {
    public static volatile boolean installed;

    public static void install(Context context, File sourceApk, File dataDir, String secondaryFolderName,
            String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) {
        installed = true;
    }
}
