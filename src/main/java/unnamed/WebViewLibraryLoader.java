package unnamed;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@TargetApi(Build.VERSION_CODES.P)
public class WebViewLibraryLoader {
    /**
     * Maps an ABI name to its instruction set name. ABIs not listed map to null.
     */
    public static final Map<String, String> abiToArch = new HashMap<>(16);

    static {
        abiToArch.put("armeabi", "arm");
        abiToArch.put("armeabi-v7a", "arm");
        abiToArch.put("mips", "mips");
        abiToArch.put("mips64", "mips64");
        abiToArch.put("x86", "x86");
        abiToArch.put("x86_64", "x86_64");
        abiToArch.put("arm64-v8a", "arm64");
    }

    /**
     * Finds the WebView native library of the given package, either in its native library
     * directory or stored uncompressed inside its APK.
     *
     * @param packageInfo  package info of the WebView package
     * @param include64bit whether to look for the 64 bit library
     * @return path of the library, or null if it can't be found
     */
    public static String findNativeLibrary(PackageInfo packageInfo, boolean include64bit) {
        ApplicationInfo appInfo = packageInfo.applicationInfo;

        // Library file name declared in the package's meta data
        String libraryFileName = null;
        if (appInfo.metaData != null) {
            libraryFileName = appInfo.metaData.getString("com.android.webview.WebViewLibrary");
        }
        // A missing meta data bundle or an empty file name both end the search.
        if (TextUtils.isEmpty(libraryFileName)) {
            // Cannot get library file name
            StringUtils.reportMessage("WebViewLibraryLoader: Can't get native lib filename");
            return null;
        }

        // The ABI is read from a field that is not public and may be null.
        String primaryCpuAbi = (String) AppUtils2.getField(appInfo, "primaryCpuAbi");
        String primaryArch = abiToArch.get(primaryCpuAbi);
        // An unknown ABI is only reported. is64bit is then false, so the primary ABI is treated as
        // 32-bit.
        if (primaryArch == null) {
            StringUtils.reportMessage("Can't detect ISA");
        }
        // Whether the primary ABI is a 64-bit one
        boolean is64bit = "arm64".equals(primaryArch) ||
                "x86_64".equals(primaryArch) ||
                "mips64".equals(primaryArch);

        String nativeLibDir;

        // For example, with primary ABI arm64-v8a and include64bit false, the secondary ABI's
        // library directory is used.
        if (include64bit == is64bit) {
            // Requested bitness matches the primary ABI
            nativeLibDir = appInfo.nativeLibraryDir;
        } else {
            // Requested bitness differs, use the secondary ABI's directory if there is one
            if (!TextUtils.isEmpty((String) AppUtils2.getField(appInfo, "secondaryCpuAbi"))) {
                nativeLibDir = (String) AppUtils2.getField(appInfo, "secondaryNativeLibraryDir");
            } else {
                // No secondary ABI
                nativeLibDir = null;
            }
        }

        if (TextUtils.isEmpty(nativeLibDir)) {
            // Cannot determine native library directory for requested ISA
            StringUtils.reportMessage("WebViewLibraryLoader: Can't get native library directory");
            return null;
        }

        // Entries inside the APK are tried in the device's ABI preference order; the first match
        // wins.
        String[] abis = include64bit ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;

        File libFile = new File(nativeLibDir, libraryFileName);

        if (libFile.exists()) {
            return libFile.getPath();
        } else {
            // Native library isn't in the native library directory,
            // check if it's packed inside the APK
            String sourceDir = appInfo.sourceDir;
            try {
                ZipFile apk = new ZipFile(sourceDir);
                try {
                    for (String platformLib : abis) {

                        // Check if there is the lib for each abi
                        String path = "lib/" + platformLib + "/" + libraryFileName;
                        ZipEntry entry = apk.getEntry(path);
                        // Only an uncompressed entry is accepted
                        if (entry != null && entry.getMethod() == ZipEntry.STORED) {
                            // Path of the entry inside the APK
                            return sourceDir + "!/" + path;
                        }
                    }
                    return null;
                } finally {
                    // The APK is closed on every return path, including a successful match.
                    apk.close();
                }
            } catch (IOException ignored) {
                // An unreadable APK gives null without a report.
                return null;
            }
        }
    }
}
