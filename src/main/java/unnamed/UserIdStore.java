/*
 * Keeps a stable user id and related settings in the preference file obtained for
 * DiscoverSettingsKey.LEANPLUM. getUserId returns the stored id; otherwise it takes one from two
 * older preference stores, or creates a random UUID, and saves it. The constructor also records
 * the launch time whenever a Leanplum start succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.leanplum.Leanplum;
import com.leanplum.callbacks.StartCallback;

import java.util.UUID;

public class UserIdStore {

    public final Object userIdLock = new Object();

    public final Context appContext;
    public final LazyValue<SharedPreferences> preferences;

    public UserIdStore(final Context context) {
        this.appContext = context.getApplicationContext();
        this.preferences = AppContext.getPrefsFuture(DiscoverSettingsKey.LEANPLUM);

        Leanplum.addStartResponseHandler(new StartCallback() {
            @Override
            public void onResponse(boolean started) {
                if (!started) {
                    return;
                }
                preferences.get().edit().putLong("last_launch_time_ms", System.currentTimeMillis()).apply();
            }
        });
    }

    public int getMinIntervalHours() {
        return preferences.get().getInt("min_interval_hours", 0);
    }

    public boolean isEnabled() {
        // A missing value reads as 0 and counts as enabled; only a stored negative number, such as
        // -1, disables.
        return getMinIntervalHours() >= 0;
    }

    public String getUserId() {
        final SharedPreferences preferences = this.preferences.get();
        // The lock makes the read, fallback and write a single step, so two threads calling at
        // once cannot save two different random ids.
        synchronized (userIdLock) {
            String userId = preferences.getString("user_id", null);
            if (userId != null)
                return userId;

            String legacyUserId = AppContext.context
                    .getSharedPreferences(DiscoverSettingsKey.APPBOY_deprecated.prefName, Context.MODE_PRIVATE)
                    .getString("user_id", null);
            if (legacyUserId == null)
                legacyUserId = appContext.getSharedPreferences(
                        "com.appboy.offline.storagemap", Context.MODE_PRIVATE
                ).getString("last_user", null);
            if (legacyUserId == null)
                legacyUserId = UUID.randomUUID().toString();

            // apply updates the in-memory preferences immediately and writes to disk in the
            // background, so the next call finds the id.
            preferences.edit().putString("user_id", legacyUserId).apply();
            return legacyUserId;
        }
    }
}
