/*
 * Collects crash diagnostics and routes them to the crash-report writers. The constructor gathers
 * device, build and library-directory facts once into staticInfo and, in the browser process,
 * reads expected native library hashes from the libs.lst asset into libHashes. collectInfo merges
 * those facts with per-report state such as URLs, connectivity, migration status, library MD5s and
 * buffered logs. report chooses between the bridge path, which also queues the newest minidump for
 * upload, and a direct Java crash write. uncaughtException uses report for fatal crashes and then
 * hands over to previousHandler, while reportWithSampling sends only a random fraction of
 * non-fatal throwables.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.support.annotation.DeviceID;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.opera.android.browser.UserAgent;
import com.opera.android.browser.obml.Font;
import com.opera.android.crashhandler.MinidumpPreparationService;
import com.opera.android.crashhandler.MinidumpUploadService;
import com.opera.android.utilities.ProcessInfoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.AbstractSequentialList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Device and build facts computed once in the constructor; collectInfo copies them first, so
     * per-report values with the same key replace them.
     */
    public final Map<String, String> staticInfo;
    /**
     * Maps a library name to its expected MD5 from libs.lst; it is null outside the browser
     * process or when the asset can't be read, and then collectInfo adds no match entries.
     */
    public final Map<String, String> libHashes;
    public static final Random random = new Random();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stores whether the app is running in the crash-handler preferences; cleared on a fatal crash
     * in the process where ProcessInfoProvider.isBrowserProcess() holds.
     */
    public void setRunningState(boolean isRunning) {
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.CRASH_HANDLER.prefName, Context.MODE_PRIVATE).edit().putBoolean("state.running", isRunning).apply();
    }

    /**
     * Example results: a null hash gives an empty string; hash "ab" with reference "ab" gives
     * "[match]"; hash "ab" with reference "cd" gives "cd", so the expected value appears in the
     * report; hash "ab" with no reference gives "[no info]". A placeholder hash such as the
     * not-initialized text never matches and so also yields the reference.
     */
    public static String compareHash(String hash, String reference) {
        if (hash == null) {
            return "";
        } else if (hash.equals(reference)) {
            return "[match]";
        } else {
            return reference == null ? "[no info]" : reference;
        }
    }

    public static String collectLogs() {
        StringBuilder sb = new StringBuilder();
        AbstractSequentialList<String> list;
        // The buffer is copied while holding its lock, so writers wait only for the copy and the
        // join below can't see the list change mid-iteration.
        synchronized (LogBuffer.lines) {
            list = new LinkedList<>(LogBuffer.lines);
        }
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            sb.append(it.next()).append('\n');
        }
        return sb.toString();
    }

    public static synchronized void reportException(final Throwable t) {
        // Non-fatal reports from this entry point are sampled at 10 percent.
        reportWithSampling(t, 10.0f);
    }

    public static synchronized void reportWithSampling(Throwable t, float samplingPercent) {
        synchronized (CrashReporter.class) {
            // nextFloat is in [0, 1), so the left side is in [0, 100): a value of 10 passes about
            // one call in ten, 100 or more passes every call, and a negative percentage never
            // passes.
            if (random.nextFloat() * 100.0f <= samplingPercent) {
                CrashReporter cr = AppContext.getCrashReporter();
                if (cr != null) {
                    try {
                        // Sent as non-fatal through the bridge path; an IOException is dropped so
                        // the caller's flow continues.
                        cr.report(t, false, true);
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public CrashDumpWriter reporter;
    /**
     * Handler that receives the exception after it has been reported; while null, nothing is
     * forwarded.
     */
    public Thread.UncaughtExceptionHandler previousHandler = null;

    public Map<String, String> collectInfo() {
        Map<String, String> info = new HashMap();
        // Static facts go in first, so the per-report values merged at the end take precedence on
        // any shared key.
        info.putAll(staticInfo);
        HashMap<String, String> local_info = new HashMap<>();
        local_info.put("StartupTime", Long.toString(ReportState.startupTime));
        local_info.put("Installation_ID", PreferenceStore2.getInstance().getInstallationId());
        String value;
        // Each ReportState value is read under its own hold of ReportState.lock, so the fields can
        // come from different moments if the state changes between reads.
        synchronized (ReportState.lock) {
            value = ReportState.currentUrl;
        }
        local_info.put("URL", UrlUtils.sanitizeUrl(value));
        synchronized (ReportState.lock) {
            value = ReportState.latestUrl;
        }
        local_info.put("Latest_URL", UrlUtils.sanitizeUrl(value));
        synchronized (ReportState.lock) {
            if (ReportState.activeTabType == null) {
                value = "<unknown>";
            } else {
                value = ReportState.activeTabType.toString();
            }
        }
        local_info.put("Active_Tab_Type", value);
        local_info.put("Compression_Mode", PreferenceStore2.getInstance().getCompressionMode().toString());
        StringBuilder lifecycleBuilder = new StringBuilder();
        synchronized (ReportState.lock) {
            // Every event is followed by "<-", so events a and b give "a<-b<-".
            for (Object o : ReportState.lifecycleEvents) {
                lifecycleBuilder.append((String) o).append("<-");
            }
        }
        local_info.put("Lifecyle_Status", lifecycleBuilder.toString());
        TelephonyManager manager = AppContext.getTelephonyManager();
        // -1 marks that no TelephonyManager was available.
        local_info.put("Network_Type", Integer.toString(manager == null ? -1 : manager.getNetworkType()));
        CharSequence connectionType = AppContext.getConnectivityMonitor().getInfo().getConnectionName();
        if (connectionType == null) {
            connectionType = "";
        }
        local_info.put("Connection_Type", (String) connectionType);
        ConnectivityMonitor.DeviceInfo di = AppContext.getConnectivityMonitor().getInfo();
        // Status examples: empty info gives "empty"; available, connected and roaming gives
        // "available,connected,roaming"; ",connecting" appears only when not already connected;
        // info that is not available gives "dozing" or "unavailable".
        if (di.isEmpty()) {
            value = "empty";
        } else if (di.isAvailable()) {
            StringBuilder statusBuilder = new StringBuilder();
            statusBuilder.append("available");
            if (di.isConnected()) {
                statusBuilder.append(",connected");
            } else if (di.isConnectedOrConnecting()) {
                statusBuilder.append(",connecting");
            }
            if (di.isRoaming()) {
                statusBuilder.append(",roaming");
            }
            if (di.isForced()) {
                statusBuilder.append(",forced");
            }
            value = statusBuilder.toString();
        } else {
            value = di.isDozing() ? "dozing" : "unavailable";
        }
        local_info.put("Connection_Status", value);
        local_info.put("SIM_Operator", SystemUtils.getSimOperator());
        local_info.put("Network_Operator", SystemUtils.getNetworkOperator());
        // Builds a comma-separated migration status; the later flags are checked only when the
        // migration content provider resolves, and ", declined" excludes ", user_data_migrated".
        if (SystemUtils.isBreamMiniInstalled()) {
            StringBuilder miniStatusBuilder = new StringBuilder();
            miniStatusBuilder.append("bream_mini_available");
            Context context = AppContext.context;
            if (context.getPackageManager().resolveContentProvider("com.opera.mini.android.migrationdataprovider2", 0) == null) {
                miniStatusBuilder.append(", no_provider_available");
            } else {
                miniStatusBuilder.append(", provider_available");
                if (MiscUtils.isMigrationAvailable(context)) {
                    miniStatusBuilder.append(", should_run");
                }
                if (FeatureFlags2.hasFlag(8)) {
                    miniStatusBuilder.append(", prepared");
                }
                if (Checks.isMigrationDeclined()) {
                    miniStatusBuilder.append(", declined");
                } else if (Checks.isMigrationNeeded()) {
                    miniStatusBuilder.append(", user_data_migrated");
                }
            }
            value = miniStatusBuilder.toString();
        } else {
            value = "bream_mini_not_found";
        }
        local_info.put("Migration_Info", value);
        local_info.put("AdapterDeviceID", ReportState.getAdapterDeviceId());
        local_info.put("AdapterVendorID", ReportState.getAdapterVendorId());
        // The MD5 of the resolved library file is taken only once the loader is initialized;
        // otherwise a placeholder text is stored, which compareHash then answers with the expected
        // hash rather than a match.
        if (NativeLibraryLoader.INSTANCE.isInitialized()) {
            value = ReportState.md5Of(NativeLibraryLoader.INSTANCE.resolveLibrary("libom.so").getPath());
        } else {
            value = "[library manager not initialized]";
        }
        local_info.put("Lib_OM_MD5", value);
        if (NativeLibraryLoader.INSTANCE.isInitialized()) {
            value = ReportState.md5Of(NativeLibraryLoader.INSTANCE.getMiniLibraryFile().getPath());
        } else {
            value = "[library manager not initialized]";
        }
        local_info.put("Main_Lib_MD5", value);
        UserAgent.UserAgentInfo ui = UserAgent.cachedInfo;
        // Both the user agent and the engine version read "<unknown>" until cached user-agent info
        // with a non-empty user agent exists; a null version becomes "0".
        value = (ui == null || TextUtils.isEmpty(ui.userAgent)) ? "<unknown>" : UserAgent.getUserAgent();
        local_info.put("User_Agent", value);
        ui = UserAgent.cachedInfo;
        if (ui == null || TextUtils.isEmpty(ui.userAgent)) {
            value = "<unknown>";
        } else {
            value = UserAgent.getChromeVersion();
            if (value == null) {
                value = "0";
            }
        }
        local_info.put("Chromium_WebView_Version", value);
        // Without flag 16, or with a null font hash, the entry is "<unknown>".
        if (!FeatureFlags2.hasFlag(16)) {
            value = "<unknown>";
        } else {
            value = Font.getFontHash();
            if (value == null) {
                value = "<unknown>";
            }
        }
        local_info.put("Font_Hash", value);
        int previous_version = PreferenceStore2.getInstance().previousVersionCode;
        // A negative stored code means no previous version is known.
        local_info.put("Previous_Version_Code", previous_version < 0 ? "<unknown>" : StringUtils.concat("", previous_version));
        local_info.put("Startup_State", FeatureFlags2.getStartupState());
        local_info.put("AB_Group", ReportState.getAbGroup());
        // A missing browser context or null values give empty strings, so these keys are always
        // present.
        String adVersion = AppContext.browserContext != null ? AppContext.browserContext.getName() : null;
        local_info.put("Ad_Version", adVersion == null ? "" : adVersion);
        String adServerGroup = AppContext.browserContext != null ? AppContext.browserContext.getSecondaryId() : null;
        local_info.put("Ad_Server_Group", adServerGroup == null ? "" : adServerGroup);
        local_info.put("Logs", collectLogs());
        info.putAll(local_info);
        // The match entries compare the merged MD5s with the libs.lst entries for libom.so and
        // libmini.so.
        if (this.libHashes != null) {
            info.put("Lib_OM_Match", compareHash(info.get("Lib_OM_MD5"), this.libHashes.get("libom.so")));
            info.put("Main_Lib_Match", compareHash(info.get("Main_Lib_MD5"), this.libHashes.get("libmini.so")));
        }
        return info;
    }

    /**
     * isSafe routes through the bridge and, on success, queues the last minidump for upload;
     * otherwise the Java crash is written directly with the collected info. Info is only collected
     * where ProcessInfoProvider.isBrowserProcess() holds, else null is passed.
     */
    public final void report(Throwable t, boolean isFatal, boolean isSafe) throws IOException {
        Map<String, String> info = ProcessInfoProvider.isBrowserProcess() ? new HashMap(collectInfo()) : null;
        // A fatal report counts as native only when a dump writer is set; the bridge path further
        // requires the browser process.
        boolean isNativeCrash = isFatal && this.reporter != null;
        if (isSafe) {
            // Holding the MiscUtils class lock keeps the bridge run and the lookup of the latest
            // minidump from interleaving with other code that locks the same class.
            synchronized (MiscUtils.class) {
                File minidump;
                boolean success;
                MiscUtils.JavaCrashReport report = new MiscUtils.JavaCrashReport(t, isNativeCrash && ProcessInfoProvider.isBrowserProcess(), true);
                try {
                    success = CrashReporterBridge.execute(report);
                } catch (Exception e) {
                    // Any exception from the bridge counts as failure, so no minidump is queued.
                    success = false;
                }
                if (success) {
                    minidump = MiscUtils.getLatestMinidump();
                    if (minidump != null) {
                        // Only the newest minidump is queued, with the action to find and upload
                        // the last one; nothing is queued when none exists.
                        MinidumpPreparationService.enqueueMinidumpPreparation(AppContext.context, minidump, MinidumpUploadService.UploadAction.FindAndUploadLast);
                    }
                }
            }
        } else {
            MiscUtils.reportJavaCrash(t, isNativeCrash, info);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        // Skip NullPointerExceptions thrown from this specific frame.
        if (!(t instanceof NullPointerException) || t.getStackTrace().length <= 0 || !t.getStackTrace()[0].toString().contains("com.x.c.l.d(ProGuard:713)")) {
            // Crash count and running flag are only recorded in the process where
            // ProcessInfoProvider.isBrowserProcess() holds.
            if (ProcessInfoProvider.isBrowserProcess()) {
                // Recorded before reporting, so the crash count and the cleared running flag are
                // stored even if reporting below throws.
                CrashCounter.recordCrash(false);
                setRunningState(false);
            }
            try {
                // Fatal and not through the bridge, so the crash is written directly with the
                // collected info.
                report(t, true, false);
            } catch (Throwable x) {
                try {
                    // If reporting fails, the reporting failure itself is written without info; a
                    // second failure is swallowed so the previous handler is still reached.
                    MiscUtils.reportJavaCrash(x, false, null);
                } catch (Throwable ignored) {
                }
            }
            // Forwarding happens only for exceptions that pass the filter above; the skipped
            // NullPointerException reaches neither the writer nor the previous handler.
            if (this.previousHandler != null) {
                this.previousHandler.uncaughtException(thread, t);
            }
        }
    }

    public CrashReporter() {
        HashMap<String, String> info = new HashMap();
        info.put("ProductID", "mini");
        info.put("ReleaseChannel", "release");
        PackageInfo pi = SystemUtils.getPackageInfo(AppContext.context);
        // Install time in whole seconds; 0 when package info is missing.
        info.put("InstallTime", Long.toString(pi == null ? 0 : pi.firstInstallTime / 1000));
        info.put("BuildID", "20201117354723");
        info.put("UBN", Integer.toString(1336283));
        info.put("symbols-package", "breakpad_symbols");
        info.put("mapping-package", "proguard_maps");
        info.put("Android_OS_Version", Build.VERSION.RELEASE);
        info.put("Android_Manufacturer", DeviceID.DevicecID());
        info.put("Android_Model", DeviceID.DevicecID());
        info.put("Android_Version", Integer.toString(Build.VERSION.SDK_INT));
        info.put("Android_CPU_ABI", Build.CPU_ABI);
        String modversion = "none";
        BufferedReader fs = null;
        try {
            // Scans build.prop for the first line containing ro.modversion= and keeps the text
            // after its first '='; "none" stays when the key is absent or the file can't be read.
            fs = new BufferedReader(new FileReader("/system/build.prop"));
            while (true) {
                String line = fs.readLine();
                if (line == null) {
                    break;
                } else if (line.contains("ro.modversion=")) {
                    modversion = line.substring(line.indexOf("=") + 1);
                    break;
                }
            }
        } catch (IOException e2) {
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException ignored) {
                }
            }
        }
        info.put("Android_Mod_Version", modversion);
        info.put("Android_Package_Name", AppContext.context.getPackageName());
        info.put("Android_App_Abi", "armeabi");
        info.put("Android_Cpu_Abi_List", TextUtils.join(",", SystemUtils.getCpuAbis()));
        pi = SystemUtils.getPackageInfo(AppContext.context);
        info.put("Apk_Install_Time", pi == null ? "<unknown>" : DateFormats.timestampFormat.get().format(new Date(pi.firstInstallTime)));
        pi = SystemUtils.getPackageInfo(AppContext.context);
        info.put("Apk_Update_Time", pi == null ? "<unknown>" : DateFormats.timestampFormat.get().format(new Date(pi.lastUpdateTime)));
        info.put("Apk_Path", AppPaths.getApkPath());
        // File.length yields 0 when the path doesn't exist, so a missing APK shows a size of 0.
        info.put("Apk_Size", Long.toString(new File(AppPaths.getApkPath()).length()));
        info.put("Dpi", AppUtils2.getDensityDpi() + "");
        String lsCmd = "ls -l " + AppPaths.getNativeLibraryDir();
        String contents = null;
        BufferedReader reader = null;
        Process ls = null;
        try {
            // Runs ls -l on the native library directory and stores its output line by line; on an
            // IOException the message is stored instead, and the process is destroyed in either
            // case.
            ls = Runtime.getRuntime().exec(lsCmd);
            reader = new BufferedReader(new InputStreamReader(ls.getInputStream()));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String s = reader.readLine();
                if (s == null) {
                    break;
                }
                builder.append(s).append('\n');
            }
            contents = builder.toString();
        } catch (IOException e3) {
            contents = "[exception: " + e3.getMessage() + "]";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (ls != null) {
                ls.destroy();
            }
        }
        info.put("Lib_Dir_Content", contents);
        info.put("Lib_Dir_Path", AppPaths.getNativeLibraryDir());
        info.put("Locales", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        info.put("Version_Code", Integer.toString(SystemUtils.getVersionCode(AppContext.context)));
        info.put("Version_Name", "52.2.2254.54723");
        info.put("OEM_Build", AppPaths.isOemBuild() ? "1" : "0");
        info.put("Java_Heap_Limit", AppUtils2.formatFileSize(SystemUtils.getMaxHeapSize()));
        info.put("Is_Low_Ram_Device", SystemUtils.isLowRamDevice() ? "1" : "0");
        long free = -1;
        try {
            // -1 stays when StatFs rejects the path.
            free = StorageUtils.getAvailableBytes(new StatFs(AppPaths.getNativeLibraryDir()), 0);
        } catch (IllegalArgumentException e5) {
        }
        info.put("Lib_Dir_Free_Space", Long.toString(free));
        // Keeps the part before the first ':', or the whole source when it has none.
        info.put("Default_Branding", DistributionInfo.getDistSource().split(":")[0]);
        info.put("Distribution_Source_Code", DistributionInfo.getBuildChannel(AppContext.context));
        info.put("Distribution_Source_Name", DistributionInfo.getDistributor(AppContext.context));
        long ram = SystemUtils.getTotalRam();
        // Round up to a multiple of 128 MiB.
        if (ram % 134217728 != 0) {
            // Example: 1,000,000,000 bytes is 7 whole blocks plus a remainder, so it becomes 8 ×
            // 134,217,728 = 1,073,741,824; an exact multiple is left unchanged.
            ram = ((ram / 134217728) + 1) * 134217728;
        }
        info.put("Rounded_Ram_Size", AppUtils2.formatFileSize(ram));
        info.put("internal_reporter", Boolean.toString(false));
        this.staticInfo = info;
        // Only the browser process loads the expected library hashes; elsewhere libHashes is null.
        if (ProcessInfoProvider.isBrowserProcess()) {
            InputStream is = null;
            Map<String, String> spec = null;
            BufferedReader r = null;
            try {
                is = AppContext.context.getAssets().open("libs.lst");
                r = new BufferedReader(new InputStreamReader(is));
                spec = new HashMap();
                while (true) {
                    String name = r.readLine();
                    if (name == null) {
                        break;
                    }
                    // Each line splits at the first separator into library name and hash; lines
                    // without the separator are skipped, and a repeated name keeps its last hash.
                    int sep = name.indexOf(44);
                    if (sep != -1) {
                        spec.put(name.substring(0, sep), name.substring(sep + 1));
                    }
                }
                try {
                    r.close();
                } catch (IOException ex) {
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex2) {
                    }
                }
            } catch (IOException e6) {
                // A missing or unreadable asset leaves libHashes null, so no match entries are
                // reported.
                spec = null;
                if (r != null) {
                    try {
                        r.close();
                    } catch (IOException e7) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e8) {
                    }
                }
            } catch (Throwable error) {
                // Any other throwable still closes both streams and is then rethrown, so
                // construction fails.
                if (r != null) {
                    try {
                        r.close();
                    } catch (IOException e9) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex3) {
                    }
                }
                throw error;
            }
            this.libHashes = spec;
        } else {
            this.libHashes = null;
        }
    }
}
