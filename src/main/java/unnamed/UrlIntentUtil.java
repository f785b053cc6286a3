package unnamed;

import android.net.Uri;

/** Scheme tests for the URLs an ad opens (ExternalUrlHandler). */
public final class UrlIntentUtil {
    public static boolean isIntentUrl(String url) {
        return url != null && url.startsWith("intent:");
    }

    /** A URL with a scheme that is neither web, file, data, about, javascript nor intent. */
    public static boolean isExternalSchemeUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme.toLowerCase(java.util.Locale.ROOT)) {
            case "http": case "https": case "file": case "data": case "about": case "javascript": case "intent":
                return false;
            default:
                return true;
        }
    }
}
