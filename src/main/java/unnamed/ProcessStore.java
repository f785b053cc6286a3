package unnamed;

import android.content.SharedPreferences;

/**
 * Data that sign-in keeps in shared preferences only for the life of one process; it is cleared
 * when a new process starts.
 */
public final class ProcessStore {
    public static final ProcessStore instance = new ProcessStore();

    /** Removes every value stored in the given preferences. */
    public static void clearAllData(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }
}
