package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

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

    /** Requests the URLs again, up to attempts times, until one round succeeds. */
    public static void reportUrls(Context context, List<String> urls, String tag, int attempts) {
        if (attempts <= 0 || urls == null || urls.isEmpty()) {
            return;
        }
        AdsSdk.Holder.instance.loader.fetchUrl(tag, urls, new ResultCallback4<Object>() {
            @Override
            public void onError(int code, String message) {
                reportUrls(context, urls, tag, attempts - 1);
            }

            @Override
            public void onResult(Object result) {
            }
        });
    }
}
