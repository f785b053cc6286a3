package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user's choices for each download (wifi only, paused by the user) across restarts, as
 * a small JSON object under the download's file uri.
 */
public class DownloadStateStore {
    public final SharedPreferences prefs = AppContext.context.getSharedPreferences(
            DiscoverSettingsKey.DOWNLOAD_STORAGE.prefName, Context.MODE_PRIVATE);

    /** The key a download's saved state (and its saved queue position) is filed under. */
    public static String keyOf(DownloadItem download) {
        return download.location.getUri().toString();
    }

    public void persist(DownloadItem download) {
        JSONObject json = new JSONObject();
        try {
            json.put("wifiOnly", download.wifiOnly);
            json.put("pausedByUser", download.pausedByUser);
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(keyOf(download), json.toString()).apply();
    }
}
