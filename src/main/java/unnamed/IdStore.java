package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Random ids of the install, by name: each is made once with the length asked for and kept in
 * the general preferences, so every later call gives the same bytes.
 */
public final class IdStore {
    public static IdStore instance;

    public final SharedPreferences prefs;

    public IdStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized IdStore getInstance() {
        if (instance == null) {
            instance = new IdStore(AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE));
        }
        return instance;
    }

    public synchronized byte[] getBytes(String name, int length) {
        String stored = prefs.getString(name, null);
        if (stored != null) {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            if (bytes.length == length) {
                return bytes;
            }
        }
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        prefs.edit().putString(name, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
        return bytes;
    }
}
