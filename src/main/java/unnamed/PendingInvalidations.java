package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Invalidations that arrive before any listener is there to take them, kept in shared
 * preferences. A null tag stands for "everything".
 */
public final class PendingInvalidations {
    public static final String PREFS = "sync_pending_invalidations";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_ALL = "all";

    private PendingInvalidations() {
    }

    public static void store(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (tag == null) {
            prefs.edit().putBoolean(KEY_ALL, true).remove(KEY_TAGS).apply();
            return;
        }
        if (prefs.getBoolean(KEY_ALL, false)) {
            // everything is invalidated already
            return;
        }
        Set<String> tags = new HashSet<>(prefs.getStringSet(KEY_TAGS, new HashSet<String>()));
        tags.add(tag);
        prefs.edit().putStringSet(KEY_TAGS, tags).apply();
    }
}
