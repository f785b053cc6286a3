/*
 * Static helpers for browser settings: a cookie list codec, a platform tier computed once, the
 * file-chooser preference and its change event, a lazily chosen state saver, and one-time native
 * initialization. The codec pairs serialize with parseEntries, and each record carries its own
 * token so that values containing ';' survive the round trip. The tier, saver and native loader
 * are cached in static fields on first use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.opera.android.browser.obml.Reksio$Native;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BrowserSettingsUtils {

    public static Reksio$Native.InitTask nativeHelper;
    public static byte cachedTier;
    public static StateSaver impl;

    /**
     * Null entries are skipped; an empty needle matches any non-null value.
     */
    public static boolean anyContains(String needle, String... values) {
        for (String value : values) {
            if (value != null && value.contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns each occurrence of the record's token back into ';'. replaceAll reads the token as a
     * regex, but the hex tokens from serialize contain no special characters. An empty token
     * leaves the value unchanged.
     */
    public static String escapeSeparator(String separator, String value) {
        return (TextUtils.isEmpty(separator) || value == null) ? value : value.replaceAll(separator, ";");
    }

    // Each record is seven ';'-separated fields; the first one is the token that stands for ';' inside the values.
    public static List<BrowserCookie> parseEntries(String data) {
        if (data == null) {
            return null;
        }
        List<BrowserCookie> records = new ArrayList<>();
        String[] fields = TextUtils.split(data, ";");
        // Steps seven fields per record. serialize ends each record with ';', so the split leaves
        // one empty last field, which the length - 1 bound keeps out of the loop. Example:
        // "0;a0b;v;d;/;5;HS;" gives eight fields and one record with name "a;b", expires 5, and
        // both secure and httpOnly set.
        for (int i = 0; i < fields.length - 1; i += 7) {
            String sep = fields[i];
            BrowserCookie record = new BrowserCookie(
                    escapeSeparator(sep, fields[i + 1]),
                    escapeSeparator(sep, fields[i + 2]),
                    escapeSeparator(sep, fields[i + 3]),
                    escapeSeparator(sep, fields[i + 4]),
                    fields[i + 6].contains("S"),
                    Long.parseLong(fields[i + 5]),
                    fields[i + 6].contains("H")
            );
            records.add(record);
        }
        return records;
    }

    /**
     * Inverse of escapeSeparator: every ';' in the value becomes the token.
     */
    public static String unescapeSeparator(String separator, String value) {
        return (TextUtils.isEmpty(separator) || value == null) ? value : value.replaceAll(";", separator);
    }

    // Classifies the platform once, from the SDK level, the 4.4 patch release and the CPU count.
    public static byte deviceTier() {
        MainThread.init();
        // Zero means the tier has not been computed yet, and every branch yields 1 to 4, so the
        // work runs only once.
        if (cachedTier == 0) {
            byte tier;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tier = 1;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String version = Build.VERSION.RELEASE;
                int index = version.indexOf("4.4.");
                // Example: release "4.4.2" has '2' after "4.4." and gives tier 3, while "4.4.4"
                // gives 1. A release string without "4.4." also gives 3.
                tier = (byte) ((index < 0 || (index + 4) >= version.length() || version.charAt(index + 4) < '3') ? 3 : 1);
            } else if (SystemUtils.getCpuCount() < 2) {
                tier = 4;
            } else {
                tier = 2;
            }
            cachedTier = tier;
        }
        return cachedTier;
    }

    public static String getFileChooserMode() {
        // Returns "undefined" until the key has been stored, and "custom" or "system" after that.
        SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.BROWSER_FRAGMENT.prefName, Context.MODE_PRIVATE);
        if (!prefs.contains("bf.use.custom.file.chooser")) {
            return "undefined";
        }
        boolean use = prefs.getBoolean("bf.use.custom.file.chooser", false);
        return use ? "custom" : "system";
    }

    /**
     * The saver is chosen once; a later change to WebviewUtils.modernWebView has no effect after the first
     * call.
     */
    public static StateSaver getImpl() {
        MainThread.init();
        if (impl == null) {
            if (WebviewUtils.modernWebView) {
                impl = new WebViewStateSaver();
            } else {
                impl = new HistoryBundleSerializer();
            }
        }
        return impl;
    }

    public static boolean isEnabledSetting(SettingsManager.CompressionMode mode) {
        // Only the first three modes count as enabled; the fourth and any later ordinal return
        // false.
        switch (mode.ordinal()) {
            case 0:
            case 1:
            case 2:
                return true;
            case 3:
                boolean available = WebviewBrowserView.isAvailable;
                return false;
            default:
                return false;
        }
    }

    /**
     * Synchronized so that only one loader is created; the field is assigned before startLoad() runs,
     * so a failing load is not retried.
     */
    public static synchronized void init() {
        if (nativeHelper != null) {
            return;
        }
        Reksio$Native.InitTask helper = new Reksio$Native.InitTask(null);
        nativeHelper = helper;
        helper.startLoad();
    }

    public static String serialize(Collection<BrowserCookie> records) {
        StringBuilder builder = new StringBuilder();
        for (BrowserCookie record : records) {
            String sep = null;
            String[] values = new String[]{record.name, record.value, record.domain, record.path};
            // The token search tries "0", "1", … "a", … until it finds one that appears in none of
            // the four text fields. For example, name "a;b" with value "x0" rejects "0" and picks
            // "1", so the name is written as "a1b".
            if (anyContains(";", values)) {
                int attempt = 0;
                while (sep == null) {
                    String candidate = StringUtils.format("%x", attempt);
                    if (!anyContains(candidate, values)) {
                        sep = candidate;
                    }
                    attempt++;
                }
            } else {
                // Values without ';' get an empty token, which both directions treat as
                // leave-unchanged.
                sep = "";
            }

            // Writes token, name, value, domain, path and expires as a decimal long, then the flag
            // field, each followed by ';'. These are the seven positions parseEntries reads, with
            // expires going through Long.parseLong.
            builder.append(sep)
                    .append(";")
                    .append(unescapeSeparator(sep, record.name))
                    .append(";")
                    .append(unescapeSeparator(sep, record.value))
                    .append(";")
                    .append(unescapeSeparator(sep, record.domain))
                    .append(";")
                    .append(unescapeSeparator(sep, record.path))
                    .append(";")
                    .append(record.expires)
                    .append(";");
            // The flag field holds 'H' for httpOnly and 'S' for secure. parseEntries uses
            // contains, so the order does not matter, and an empty field means neither flag.
            if (record.httpOnly) {
                builder.append('H');
            }
            if (record.secure) {
                builder.append('S');
            }
            builder.append(";");
        }
        return builder.toString();
    }

    public static void setUseCustomFileChooser(boolean useCustom) {
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.BROWSER_FRAGMENT.prefName, Context.MODE_PRIVATE)
                .edit().putBoolean("bf.use.custom.file.chooser", useCustom).apply();
        // apply updates the in-memory preferences at once, so the event carries the mode just
        // stored.
        EventBus.post(new FileChooserModeEvent(getFileChooserMode()));
    }
}
