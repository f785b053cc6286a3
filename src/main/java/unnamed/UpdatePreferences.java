/*
 * Mirrors an app-update state in SharedPreferences. The constructor reads each key, falling back
 * to defaults, into an AppUpdateInfo2 held in state, and save writes an AppUpdateInfo2 back under
 * the same keys.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class UpdatePreferences {

    /** Default time between 2 consecutive checks for a new app update (in seconds) */
    public static final long DEFAULT_CHECK_FREQUENCY = TimeUnit.HOURS.toSeconds(24);

    public final SharedPreferences preferences;

    /** The current update state */
    public AppUpdateInfo2 state;

    /** The timestamp of when the state was last checked for an update */
    public long lastCheckedTime;

    public UpdatePreferences(SharedPreferences preferences) {
        this.preferences = preferences;

        // Defaults on a fresh install: 86400 seconds between checks, checks allowed on mobile data
        // but downloads not, version 0, no location or checksum, size -1 and prompt type 2.
        long checkFrequency = preferences.getLong("check.frequency", DEFAULT_CHECK_FREQUENCY);
        boolean allowCheckOnMobile = preferences.getBoolean("allow.check.on.mobile", true);
        boolean allowDownloadOnMobile = preferences.getBoolean("allow.download.on.mobile", false);
        long latestVersion = preferences.getLong("latest.version", 0);
        String apkLocation = preferences.getString("apk.location", null);
        long apkSize = preferences.getLong("apk.size", -1);
        int id = preferences.getInt("prompt.id", 0);
        String checksum = preferences.getString("apk.checksum", null);
        boolean visible = preferences.getBoolean("download.visible", false);
        int upgradeType = preferences.getInt("prompt.type", 2);

        state = new AppUpdateInfo2(
                checkFrequency, allowCheckOnMobile, allowDownloadOnMobile,
                latestVersion, apkLocation, apkSize,
                id, checksum, visible, upgradeType);
        lastCheckedTime = preferences.getLong("last.checked", 0);
    }

    /**
     * The key strings here must match the constructor's exactly, or saved values are read back as
     * defaults. save changes only the stored preferences, so the state field keeps its old value,
     * and apply writes asynchronously.
     */
    public final void save(AppUpdateInfo2 newState) {
        preferences.edit()
                .putLong("check.frequency", newState.checkFrequency)
                .putBoolean("allow.check.on.mobile", newState.allowChecksOnMobile)
                .putBoolean("allow.download.on.mobile", newState.allowDownloadOnMobile)
                .putLong("latest.version", newState.versionCode)
                .putString("apk.location", newState.apkUrl)
                .putLong("apk.size", newState.size)
                .putInt("prompt.id", newState.id)
                .putString("apk.checksum", newState.checksum)
                .putBoolean("download.visible", newState.visible)
                .putInt("prompt.type", newState.upgradingType)
                .apply();
    }
}
