/*
 * Keeps running totals of all crashes and of native crashes in static fields backed by
 * SharedPreferences. The totals are loaded lazily on first use, and each new count is written
 * back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class CrashCounter {

    public static SharedPreferences preferences;
    public static int crashCount;
    public static int nativeCrashCount;

    /**
     * Synchronized on the class, like ensureLoaded, so that two crashes recorded at once cannot
     * lose an increment.
     */
    public synchronized static void recordCrash(final boolean isNativeCrash) {
        ensureLoaded();

        final SharedPreferences.Editor e = preferences.edit();
        crashCount++;
        e.putInt("crashcount", crashCount);
        if (isNativeCrash) {
            nativeCrashCount++;
            e.putInt("nativecrashcount", nativeCrashCount);
        }
        // apply writes to disk in the background, while the in-memory counts are already updated.
        e.apply();

    }

    public synchronized static void ensureLoaded() {
        // A non-null preferences field also marks that the counts have been loaded.
        if (preferences != null) return;
        preferences = AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.CRASH_HANDLER.prefName, Context.MODE_PRIVATE);
        crashCount = preferences.getInt("crashcount", 0);
        nativeCrashCount = preferences.getInt("nativecrashcount", 0);
    }

}
