package unnamed;

import android.content.SharedPreferences;

/**
 * The offline news preferences: how many articles a download fetches ("offline_download_count",
 * read by the downloader) and what the last download stored, with its time (0 once the stored
 * news were cleared).
 */
public class OfflineNewsSettings {
    public final SharedPreferences prefs;

    public OfflineNewsSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Records a finished download of count articles, with its time. */
    public void recordDownload(int count) {
        prefs.edit()
                .putInt("last_download_count", count)
                .putLong("last_download_time", System.currentTimeMillis())
                .apply();
    }

    /** Sets the time of the last download; 0 means nothing is stored. */
    public void setTimestamp(long timeMillis) {
        prefs.edit().putLong("last_download_time", timeMillis).apply();
    }
}
