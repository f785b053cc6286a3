package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The identity cookie an earlier install of the app left behind, with the version it was written
 * by, so the server can carry the user over. Empty (and version 0) when there is none.
 */
public final class LegacyCookie {
    public static final String PREFS = "legacy_cookie";

    private LegacyCookie() {
    }

    public static String getCookie() {
        return prefs().getString("cookie", "");
    }

    public static long getVersion() {
        return prefs().getLong("version", 0L);
    }

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
