package unnamed;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When the ads of one slot were last shown, and how many were shown on that day, in the ads
 * preferences.
 */
public class AdShowHistory {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public final String timeKey;
    public final String dateKey;
    public final String tag;

    public AdShowHistory(AdSlotKey key) {
        this.timeKey = key.name + "_last_shown_time";
        this.dateKey = key.name + "_last_shown_date";
        this.tag = key.name + "_shown_count";
    }

    public SharedPreferences getPreferences() {
        return AppContext.getPrefs(DiscoverSettingsKey.ADS);
    }

    /** The ads shown today; a count stored for an earlier day reads as 0. */
    public int getShowCount() {
        SharedPreferences prefs = getPreferences();
        String today = DATE_FORMAT.format(new Date());
        return today.equals(prefs.getString(dateKey, null)) ? prefs.getInt(tag, 0) : 0;
    }

    public long getLastShownTime() {
        return getPreferences().getLong(timeKey, 0L);
    }
}
