package unnamed;

import android.content.Context;

/**
 * The number of sessions counted so far, as kept under "session.counter" in the session-restore
 * prefs (a missing counter reads as 0).
 */
public final class SessionCounter {
    public static int getCount() {
        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.SESSION_RESTORE.prefName, Context.MODE_PRIVATE)
                .getInt("session.counter", 0);
    }
}
