/*
 * Exact, case-sensitive membership checks against two fixed string lists; null or empty input
 * always returns false.
 */
package unnamed;

import android.text.TextUtils;

public class UrlSchemeValidator {

    /**
     * isIgnored matches either entry; the second is also the only value in OPERA_MINI_ONLY.
     */
    public static final String[] IGNORED_SOURCES = {"appboy", "opera-mini"};
    public static final String[] OPERA_MINI_ONLY = {"opera-mini"};

    public static boolean isIgnored(String source) {
        return containsValue(source, IGNORED_SOURCES);
    }

    /**
     * True only for "opera-mini", the scheme of the app's own deep links.
     */
    public static boolean isSupported(String scheme) {
        return containsValue(scheme, OPERA_MINI_ONLY);
    }

    public static boolean containsValue(String value, String[] values) {
        // TextUtils.isEmpty rejects both null and "" before any equals call.
        if (TextUtils.isEmpty(value)) return false;
        for (String candidate : values) {
            if (candidate.equals(value)) return true;
        }
        return false;
    }
}
