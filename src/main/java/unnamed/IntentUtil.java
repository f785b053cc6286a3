package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.io.File;

import java.util.Collections;
import java.util.List;

/**
 * Static helpers of the ads code.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** The wall-clock time in milliseconds, as ad expiry and request times are kept. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** {densityDpi, heightPixels, widthPixels} of the default display. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.densityDpi, metrics.heightPixels, metrics.widthPixels};
    }

    public static String getStoredString(Context context, String key) {
        return context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Requests each URL again, up to attempts times, until it succeeds (ShareResultCallback). */
    public static void reportUrls(Context context, List<String> urls, String tag, int attempts) {
        if (attempts <= 0 || urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            String[] entry = {url, tag, Integer.toString(attempts)};
            AdsSdk.Holder.instance.loader.fetchUrl(tag, Collections.singletonList(url), new ShareResultCallback(entry, url, tag));
        }
    }

    private static SharedPreferences preferences;

    /** Opens the ad SDK's preferences with the SDK's context. */
    public static void initPreferences() {
        preferences = AdsSdk.Holder.instance.context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }

    /** A stored string; a null context reads the preferences opened by initPreferences. */
    public static String getString(Context context, String key) {
        if (context != null) {
            return getStoredString(context, key);
        }
        return preferences == null ? null : preferences.getString(key, null);
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static String getGeoCountryCode() {
        return getString(null, "geoCountryCode");
    }

    /** The long stored under key (a download id, say), or -1. */
    public static long keyFor(String key) {
        return preferences == null ? -1 : preferences.getLong(key, -1);
    }

    /** The ad SDK's cache directory, made if missing; null before the SDK has a context. */
    public static File getCacheDir() {
        Context context = AdsSdk.Holder.instance.context;
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "ad_sdk");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** Deletes the files in dir, and in its subdirectories. */
    public static void cleanDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                cleanDirectory(file);
            }
            file.delete();
        }
    }

    /** An ad's custom action: its value is opened as a link when it is one. */
    public static void handleCustomAction(String action, String value) {
        if (value == null || android.net.Uri.parse(value).getScheme() == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(value));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AdsSdk.Holder.instance.context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // nothing handles the link
        }
    }

    public static String getDefaultUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
