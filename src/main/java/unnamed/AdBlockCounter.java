/*
 * Lazily creates a single shared instance that reads a stored count of blocked ads from a private
 * SharedPreferences file. The count is 0 until a value has been written under that key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AdBlockCounter {
    public static AdBlockCounter instance;
    /**
     * The preferences file is opened when the instance is constructed, so AppContext.context must
     * already be set when getInstance is first called.
     */
    public final SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NO_COMPRESSION.prefName, Context.MODE_PRIVATE);

    public static AdBlockCounter getInstance() {
        MainThread.init();
        if (instance == null) {
            instance = new AdBlockCounter();
        }
        return instance;
    }

    public int getAdsBlockedCount() {
        return this.prefs.getInt("ads_blocked", 0);
    }
}
