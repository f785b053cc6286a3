/*
 * Static device and app queries: installed packages with their versions and signatures, CPU ABIs,
 * memory, WebView location, and SIM or network country and operator codes. Loading the class runs
 * the static block, which reads the Android ID, picks infoProvider and probes WebP decoding, so
 * AppContext.context must be set before first use. The SIM country, MCC and MNC getters share one
 * preferences file and sLock, and each keeps its last non-empty value. Task-reporting flags reach
 * the same file through the listener installed by initTaskReporting and are read back through lazy
 * holders.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.support.annotation.DeviceID;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.ActivityManagerCompat;
import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SystemUtils {

    /**
     * Held while a cached SIM value is read, compared and rewritten, so concurrent callers cannot
     * interleave those steps.
     */
    public static final Object sLock = new Object();

    /**
     * The three WebP flags are fixed at class load by the decode probes in the static block.
     */
    public final static boolean webpSimpleSupported;

    public final static boolean webpExtendedSupported;

    public final static boolean webpLosslessSupported;

    /**
     * Null when reading the setting throws SecurityException.
     */
    public final static String androidId;

    /**
     * Gives false until saveTaskReportingFlags has stored the BgTaskReporting key.
     */
    public static LazyValue<Boolean> bgTaskReportingFlag = new LazyValue<Boolean>() {
        @Override
        public Boolean compute() {

            return AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYSTEM_UTILS.prefName, Context.MODE_PRIVATE).getBoolean("BgTaskReporting", false);
        }
    };

    static {
        // Runs once at class load. The extended and lossless WebP probes are attempted only when
        // isAtLeastJellyBean42 holds, because the && short-circuits and skips the decode.
        String lAndId = null;

        try {
            lAndId = Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
        }

        androidId = lAndId;

        // infoProvider is declared further down; it is chosen once here and serves getCachedMcc
        // and getCachedMnc.
        if (OperaSettingsLoader.instance.isOverridden()) {
            infoProvider = new OperaSettingsLoader.PrimaryInfoProvider();
        } else {
            infoProvider = new FallbackInfoProvider();
        }

        // Lossy, no alpha WEBP
        webpSimpleSupported = canDecodeBase64Image(
                "UklGRiQAAABXRUJQVlA4IBgAAAAwAQCdASoBAAEAAwA0JaQAA3AA/vv9UAA=");

        // WebP with VP8X chunk, no lossless stuff in there!
        webpExtendedSupported = isAtLeastJellyBean42() && canDecodeBase64Image(
                "UklGRkoAAABXRUJQVlA4WAoAAAAQAAAAAAAAAAAAQUxQSAwAAAABBxAR/Q9ERP8DAABWUDgg"
                        + "GAAAADABAJ0BKgEAAQADADQlpAADcAD++/1QAA==");

        // Lossless & maybe alpha WEBP
        webpLosslessSupported = isAtLeastJellyBean42() && canDecodeBase64Image(
                "UklGRhoAAABXRUJQVlA4TA0AAAAvAAAAEAcQERGIiP4HAA==");

    }

    public static boolean isAtLeastLollipop() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static String validCountryCode(String countryCode) {
        // Only the length is checked. Any two-character string passes unchanged, and null or any
        // other length gives null.
        if (countryCode == null || countryCode.length() != 2) {
            return null;
        }
        return countryCode;
    }

    public static boolean hasWifiDirect(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT);
    }

    public static boolean filesDirContainsDot() {
        File cdrFile = AppContext.context.getFilesDir();
        // The package name in the replace call is swapped out first, so only dots elsewhere in the
        // path count. A files dir whose only dots sit in that name gives false.
        return cdrFile.toString().replace("com.opera.mini.pro", "_").contains(".");
    }

    public static void initTaskReporting() {
        final MiniSettingsChannel miniSettingsChannel = MiniSettingsChannel.getInstance();
        // Every settings callback is passed to saveTaskReportingFlags, which writes nothing when
        // disabled is true.
        miniSettingsChannel.addListener(
                disabled -> SystemUtils.saveTaskReportingFlags(miniSettingsChannel, disabled));
    }

    public static boolean isBgTaskReportingEnabled() {
        return bgTaskReportingFlag.get();
    }

    public static boolean isCompanionAppVersionBefore21() {
        final String companionPackageName = "com.opera.mini.android";
        // Gives false when the package is absent or declares no version name.
        final String companionVersion = SystemUtils.getPackageVersionName(companionPackageName);
        if (companionVersion != null) {
            return isVersionBefore21(companionVersion);
        }
        return false;
    }

    public static boolean isVersionBefore21(final String versionName) {
        // versionName must be non-null. Only the part before the first dot is read, so "20.5"
        // gives true, "21.0" gives false, and "beta" gives false through NumberFormatException.
        final String[] split = versionName.split("\\.");
        try {
            return split.length > 0 && Integer.valueOf(split[0]) < 21;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isX86Device() {
        if (isX86Abi(Build.CPU_ABI))
            return true;
        else {
            // Falls back to reading the system property by reflection. A null result gives false,
            // because isX86Abi compares against constant strings.
            return isX86Abi(
                    (String) ReflectionUtils.invokeStaticQuietly("android.os.SystemProperties", "get",
                            new Class[]{String.class}, "ro.product.cpu.abi"));
        }
    }

    public static boolean isFacebookInstalled() {
        return isPackageInstalled("com.facebook.katana");
    }

    public static boolean isFacebookEnabled() {
        // isPackageEnabled also reports false for a missing package. The result is true only for
        // an installed package whose ApplicationInfo.enabled is set.
        return isFacebookInstalled() && isPackageEnabled("com.facebook.katana");
    }

    public static boolean isFacebookLiteInstalled() {
        return isPackageInstalled("com.facebook.lite");
    }

    public static boolean isPlayStoreInstalled() {
        return isPackageInstalled("com.android.vending");
    }

    /** The older, separately installed build of the app, whose data can be migrated. */
    public static boolean isBreamMiniInstalled() {
        return isPackageInstalled("com.opera.mini.android");
    }

    public static boolean isInstagramInstalled() {
        return isPackageInstalled("com.instagram.android");
    }

    public static boolean canResolveIntent(final Intent intent) {
        final PackageManager pm = AppContext.context.getPackageManager();
        try {
            // True when at least one activity matches; a NullPointerException from the query
            // yields false.
            return pm.queryIntentActivities(intent, 0).size() > 0;
        } catch (final NullPointerException e) {
        }
        return false;
    }

    public static boolean isNightModeActive() {
        return ActivityManagerCompat.isLowRamDevice(AppContext.getActivityManager());
    }

    public static boolean isPackageEnabled(final String packageName) {
        final PackageManager pm = AppContext.context.getPackageManager();
        // Stays false for an unknown package; otherwise it takes ApplicationInfo.enabled.
        boolean state = false;
        try {
            final ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info != null) {
                state = info.enabled;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            state = false;
        }
        return state;
    }

    public static boolean isPackageInstalled(final String packageName) {
        // getPackageInfoByName returns null on NameNotFoundException, and that null is what this
        // tests.
        return getPackageInfoByName(AppContext.context, packageName) != null;
    }

    public static boolean isDalvikRuntime() {
        final String vmVersion = java.lang.System.getProperty("java.vm.version");
        // Any VM version starting with "1." counts as Dalvik. A missing property throws
        // NullPointerException.
        return vmVersion.startsWith("1.");
    }

    /**
     * Returns whether WhatsApp is installed and enabled on the device
     */
    public static boolean isWhatsAppEnabled() {
        return isPackageInstalled("com.whatsapp") && isPackageEnabled("com.whatsapp");
    }

    public static boolean isX86Abi(final String abi) {
        // An exact, case-sensitive match against the two x86 ABI names; null gives false.
        return "x86".equals(abi) || "x86_64".equals(abi);
    }

    public static boolean isYouTubeInstalled() {
        return isPackageInstalled("com.google.android.youtube");
    }

    public static void saveTaskReportingFlags(MiniSettingsChannel miniSettingsChannel,
                                              boolean disabled) {
        // When disabled is true, the stored flags are left as they were.
        if (!disabled) {
            // Bit 2048 of the settings flags goes to the MainThreadTaskReporting key and bit 1024
            // to BgTaskReporting. get() must return a Settings2, or the cast throws.
            final boolean mtOn = ((MiniSettingsChannel.Settings2) miniSettingsChannel.get()).hasFlag(2048);
            final boolean bgOn = ((MiniSettingsChannel.Settings2) miniSettingsChannel.get()).hasFlag(1024);

            final SharedPreferences flagStore = AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYSTEM_UTILS.prefName, Context.MODE_PRIVATE);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            flagStore.edit()
                    .putBoolean("BgTaskReporting", bgOn)
                    .putBoolean("MainThreadTaskReporting", mtOn)
                    .apply();
        }
    }

    /**
     * Used by the static block to test whether the platform decoder accepts each embedded WebP
     * sample.
     */
    public static boolean canDecodeBase64Image(String base64Image) {
        byte[] imageBytes = Base64.decode(base64Image, 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Flag 0 is Base64.DEFAULT. inJustDecodeBounds makes the decoder parse only the header, so
        // no bitmap is allocated. Exceptions are swallowed, and success is judged solely by a
        // positive width and height.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        } catch (Exception e) {
        }
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static void copyUriToFile(Context context, Uri uri, File destination) throws IOException {
        // The descriptor is opened read-only before the try, so if opening throws there is nothing
        // to close.
        ParcelFileDescriptor inputPFD = context.getContentResolver().openFileDescriptor(uri, "r");
        InputStream input = null;
        OutputStream output = null;
        try {
            // If the parent directory cannot be made, FileOutputStream throws and its IOException
            // propagates.
            destination.getParentFile().mkdirs();
            input = new FileInputStream(inputPFD.getFileDescriptor());
            output = new FileOutputStream(destination);
            final byte[] buf = new byte[8192];
            int len;
            // read returns -1 only at end of stream; the 8 KB buffer is refilled on each pass.
            while ((len = input.read(buf)) >= 0) {
                output.write(buf, 0, len);
            }
            output.flush();
        } finally {
            // Close failures are swallowed so they never replace an exception thrown by the copy.
            // The input, then the output, then the descriptor are closed in that order.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignore) {
                    /* ignore */
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignore) {
                    /* ignore */
                }
            }
            if (inputPFD != null) {
                try {
                    inputPFD.close();
                } catch (Exception ignore) {
                    /* ignore */
                }
            }
        }
    }

    public static String getAppLabel(final Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A labelRes of 0 means there is no label resource, so the fixed nonLocalizedLabel is used
        // instead.
        if (applicationInfo.labelRes == 0) {
            return applicationInfo.nonLocalizedLabel.toString();
        } else {
            return context.getString(applicationInfo.labelRes);
        }
    }

    public static LibCompabilityProvider infoProvider;

    public static String getPackageVersionName(final String packageName) {
        final PackageInfo packageInfo = getPackageInfoByName(AppContext.context, packageName);
        if (packageInfo != null) {
            // The version name can itself be null for a package that declares none.
            return packageInfo.versionName;
        }
        return null;
    }

    public static boolean isAtLeastJellyBean42() {
        // API 18 and up pass outright, and older systems are checked by release string. For
        // "4.2.2", "4.2." is found at index 0 and the character at index 4, '2', passes. "4.2.1"
        // and "4.2" fail.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) return true;
        String osVer = android.os.Build.VERSION.RELEASE;
        int ix = osVer.indexOf("4.2.");
        if (ix >= 0 && ix + 4 < osVer.length()) {
            char subSubVer = osVer.charAt(ix + 4);
            return subSubVer > '1' && subSubVer <= '9';
        }
        return false;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCountryCode() {
        String countryCode;
        try {
            countryCode = null;
            final TelephonyManager manager = AppContext.getTelephonyManager();

            // The cached SIM country comes first. The network country is used only when that is
            // null and the phone is not CDMA, and any RuntimeException gives null.
            countryCode = getCachedSimCountry(manager);
            if (countryCode != null) {
                return countryCode;
            }

            if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                return validCountryCode(manager.getNetworkCountryIso());
            }
        } catch (RuntimeException e) {
            countryCode = null;
        }
        return countryCode;
    }

    public static List<String> getSupportedAbis() {
        // Lollipop and later report the full list. Older systems give CPU_ABI, plus CPU_ABI2 when
        // it is non-empty. Arrays.asList results are fixed-size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Arrays.asList(Build.SUPPORTED_ABIS);
        } else if (!android.text.TextUtils.isEmpty(Build.CPU_ABI2)) {
            return Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2);
        } else {
            return Collections.singletonList(Build.CPU_ABI);
        }
    }

    public static long getVersionCodeLong() {
        return PackageInfoCompat.getLongVersionCode(getOwnPackageInfo(AppContext.context));
    }

    public static long getMemoryClassBytes() {
        final int memoryClassMb = AppContext.getActivityManager().getMemoryClass();

        // The memory class is in megabytes, and the long factors keep the product from overflowing
        // int; for example, 256 gives 268435456.
        return memoryClassMb * 1024L * 1024L;
    }

    public static String getNativeLibraryDir(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        // Only a system app that has not been updated gets a different result: before Lollipop it
        // is "/system/lib".
        if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                    ? ai.nativeLibraryDir
                    : "/system/lib";
        } else {
            return ai.nativeLibraryDir;
        }
    }

    public static String getDeviceId() {
        // The result is "" when there is no telephony manager, when DevicecID returns null, or
        // when anything throws.
        String deviceID = "";
        try {
            final TelephonyManager telephonyManager = AppContext.getTelephonyManager();
            if (null != telephonyManager) {
                String devId = DeviceID.DevicecID();
                if (null != devId) {
                    deviceID = devId;
                }
            }

        } catch (final Throwable throwable) {
        }
        return deviceID;
    }

    public static PackageInfo getOwnPackageInfo(Context context) {
        return getPackageInfoByName(context, context.getPackageName());
    }

    public static PackageInfo getPackageInfoByName(Context context, final String pkgname) {
        try {
            return context.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The lint suppression covers the P-only members, which are reached only behind the SDK
     * checks.
     */
    @SuppressLint("NewApi")
    public static Signature[] getPackageSignatures(final Context context, final String pkgname) {
        PackageInfo packageInfo = null;
        try {
            final int flags;
            // API 28 (P) and later request signing certificates and read the current APK signers,
            // while older systems use the legacy signatures field. Unknown packages give null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                flags = PackageManager.GET_SIGNING_CERTIFICATES;
            } else {
                flags = PackageManager.GET_SIGNATURES;
            }
            packageInfo = context.getPackageManager().getPackageInfo(pkgname, flags);
            if (packageInfo == null)
                return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageInfo.signingInfo.getApkContentsSigners();
        } else {
            return packageInfo.signatures;
        }
    }

    public static String getSimCountryCode() {
        final TelephonyManager manager = AppContext.getTelephonyManager();
        return getCachedSimCountry(manager);
    }

    public static String getCachedSimCountry(TelephonyManager manager) {

        String simCountryIso = null;
        try {
            // Validated first; any exception, including one from a null manager, leaves the value
            // null.
            simCountryIso = validCountryCode(manager.getSimCountryIso());
        } catch (RuntimeException e) {
        }

        final SharedPreferences sharedPref = AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYSTEM_UTILS.prefName, Context.MODE_PRIVATE);

        synchronized (sLock) {
            // Inside the lock, a fresh non-empty value that differs from the stored one replaces
            // it; otherwise the stored value wins. With "de" stored and no SIM, the result is
            // still "de". Null comes back only if nothing was ever stored.
            final String prefCode = sharedPref.getString("sysutil.sim_country", null);
            final boolean invalidNew = TextUtils.isEmpty(simCountryIso);
            final boolean equalToPrev = TextUtils.equals(simCountryIso, prefCode);

            if (!equalToPrev && !invalidNew) {
                sharedPref.edit().putString("sysutil.sim_country", simCountryIso).apply();
                return simCountryIso;
            } else {
                return prefCode;
            }
        }
    }

    public static String getCachedMcc() {

        final String simMccRaw = infoProvider.getSimMcc();

        final SharedPreferences sharedPref = AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYSTEM_UTILS.prefName, Context.MODE_PRIVATE);

        synchronized (sLock) {
            // Same caching as getCachedSimCountry, but the stored default is "", so an empty store
            // gives "" rather than null.
            final String prefMcc = sharedPref.getString("sysutil.mcc", "");
            final boolean invalidNew = TextUtils.isEmpty(simMccRaw);
            final boolean equalToPrev = TextUtils.equals(simMccRaw, prefMcc);

            if (!equalToPrev && !invalidNew) {
                sharedPref.edit().putString("sysutil.mcc", simMccRaw).apply();
                return simMccRaw;
            } else {
                return prefMcc;
            }
        }
    }

    public static String getCachedMnc() {

        final String simMncRaw = infoProvider.getSimMnc();

        final SharedPreferences sharedPref = AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYSTEM_UTILS.prefName, Context.MODE_PRIVATE);

        synchronized (sLock) {
            // The same pattern for the MNC, stored under its own key.
            final String prefMnc = sharedPref.getString("sysutil.mnc", "");
            final boolean invalidNew = TextUtils.isEmpty(simMncRaw);
            final boolean equalToPrev = TextUtils.equals(simMncRaw, prefMnc);

            if (!equalToPrev && !invalidNew) {
                sharedPref.edit().putString("sysutil.mnc", simMncRaw).apply();
                return simMncRaw;
            } else {
                return prefMnc;
            }
        }
    }

    public static String getSimOperator() {
        String simOperator = "";
        try {
            final TelephonyManager telephonyManager = AppContext.getTelephonyManager();
            // Only a SIM in SIM_STATE_READY is asked. In any other state, on a null operator, or
            // on any Throwable, the result is "".
            if ((null != telephonyManager)
                    && (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)) {
                simOperator = telephonyManager.getSimOperator();
                if (null == simOperator) {
                    simOperator = "";
                }
            }

        } catch (final Throwable throwable) {
        }
        return simOperator;
    }

    public static long getTotalMemory() {
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        AppContext.getActivityManager().getMemoryInfo(memoryInfo);

        // totalMem is reported in bytes.
        return memoryInfo.totalMem;
    }

    public static int getVersionCode(Context context) {
        final PackageInfo packageInfo = getPackageInfoByName(context, context.getPackageName());
        // Gives 0 when the app's own package cannot be found.
        return packageInfo == null ? 0 : toVersionCode(packageInfo);
    }

    public static int toVersionCode(PackageInfo packageInfo) {
        // The cast keeps only the low 32 bits of the long version code, dropping any major part
        // held in the upper half.
        return (int) PackageInfoCompat.getLongVersionCode(packageInfo);
    }

    public static File getWebViewDir(Context appContext) {
        PackageInfo pkgInfo = PackageInfoHelper.getPackageInfo(appContext);
        String pkgName = (pkgInfo != null) ? pkgInfo.packageName : null;
        // Only the one provider package named here gets a different directory name. A null package
        // info falls back to the default name.
        if (TextUtils.equals(pkgName, "com.huawei.webview"))
            return appContext.getDir("hws_webview", Context.MODE_PRIVATE);
        else
            return appContext.getDir("webview", Context.MODE_PRIVATE);
    }

    public static PackageInfo getWebViewPackageInfo(Context appContext) {
        return PackageInfoHelper.getPackageInfo(appContext);
    }

    public static String getWebViewPackageName(Context appContext) {
        PackageInfo pkgInfo = PackageInfoHelper.getPackageInfo(appContext);
        return (pkgInfo != null) ? pkgInfo.packageName : null;
    }

    // ---- the names other callers use ----

    public static boolean isInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    /** Whether the app runs on a system older than Lollipop. */
    public static boolean isOperaMiniPreLollipop() {
        return !isAtLeastLollipop();
    }

    public static PackageInfo getPackageInfo(Context context) {
        return getOwnPackageInfo(context);
    }

    public static PackageInfo getPackageInfo2(Context context) {
        return getOwnPackageInfo(context);
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        return getPackageInfoByName(context, packageName);
    }

    public static String findPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * These aliases go through the caching getters, so each call may also rewrite the stored
     * value.
     */
    public static String getSimMcc() {
        return getCachedMcc();
    }

    public static String getSimMnc() {
        return getCachedMnc();
    }

    public static String getMcc() {
        return getCachedMcc();
    }

    public static String getMnc() {
        return getCachedMnc();
    }

    /** The operator of the network the phone is on; "" when unknown. Errors are swallowed. */
    public static String getNetworkOperator() {
        try {
            final TelephonyManager telephonyManager = AppContext.getTelephonyManager();
            // getNetworkOperator is called twice, and the value returned comes from the second
            // call.
            if (telephonyManager != null && telephonyManager.getNetworkOperator() != null) {
                return telephonyManager.getNetworkOperator();
            }
        } catch (final Throwable throwable) {
        }
        return "";
    }

    public static List<String> getCpuAbis() {
        return getSupportedAbis();
    }

    public static long getMaxHeapSize() {
        // The VM heap limit in bytes, which can differ from getMemoryClassBytes.
        return Runtime.getRuntime().maxMemory();
    }

    public static boolean isLowRamDevice() {
        return AppContext.getActivityManager().isLowRamDevice();
    }

    public static long getTotalRam() {
        return getTotalMemory();
    }

    public static boolean isFacebookAvailable() {
        return isFacebookEnabled();
    }

    public static boolean isWhatsappAvailable() {
        return isWhatsAppEnabled();
    }

    public static boolean isInstagramSupported() {
        return isInstagramInstalled();
    }
}
