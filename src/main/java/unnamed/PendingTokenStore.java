package unnamed;

import android.content.SharedPreferences;

/**
 * Keeps the news push token that is still to be sent, in the push-notification preferences, until
 * a sender takes it.
 */
public class PendingTokenStore {
    public static final String KEY_UNSENT = "npt_unsent_fcm_token";
    public static PendingTokenStore instance;

    public interface Sender {
        boolean send(String token);
    }

    public Sender sender;

    public static void init() {
        if (instance == null) {
            instance = new PendingTokenStore();
        }
    }

    public static PendingTokenStore getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return AppContext.getPrefs(DiscoverSettingsKey.PUSH_NOTIFICATIONS);
    }

    /** Offers the unsent token to the sender; it is dropped from the store once sent. */
    public void retryUnsent() {
        String token = getPreferences().getString(KEY_UNSENT, null);
        if (token != null && sender != null && sender.send(token)) {
            getPreferences().edit().remove(KEY_UNSENT).apply();
        }
    }
}
