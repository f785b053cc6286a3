package unnamed;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set-up shared by all WebView browsers, and the form the app's own (internal) URLs take
 * while a WebView shows them: the internal URL rides as a parameter of a URL under the reserved
 * ".invalid" domain, which no network ever answers, so only the app serves such a page.
 */
public final class WebviewUtils {
    public static final String LOCAL_PREFIX = "https://local.invalid/?url=";

    /** Whether the platform WebView is the Chromium one (Android 4.4 and later). */
    public static boolean modernWebView;
    public static String geolocationDatabasePath;
    public static boolean initialized;

    private WebviewUtils() {
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        modernWebView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        geolocationDatabasePath = AppContext.context.getDir("geolocation", 0).getPath();
    }

    /** Settings every WebView browser gets: storage for pages' databases, no file access. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
    }

    /** The URL a WebView loads for an internal URL. */
    public static String encode(String url) {
        return LOCAL_PREFIX + Uri.encode(url);
    }

    /** The internal URL that a WebView URL stands for, or null when it stands for none. */
    public static String decode(String url) {
        if (url == null || !url.startsWith(LOCAL_PREFIX)) {
            return null;
        }
        return Uri.decode(url.substring(LOCAL_PREFIX.length()));
    }
}
