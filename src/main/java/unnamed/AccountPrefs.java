package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The stored state of the signed-in news account, kept in the "accounts" preferences: the host it
 * signed in at, the access token it used, its account id (fid) and when its account token expires
 * (milliseconds since the epoch).
 */
public class AccountPrefs {

    public static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.ACCOUNTS.prefName, Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        return prefs().getString("access_token", null);
    }

    /**
     * Null when no host is stored or the stored one is not a URL.
     */
    public URL getAccountHost() {
        String host = prefs().getString("account_host", null);
        if (host == null) {
            return null;
        }
        try {
            return new URL(host);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getFid() {
        return prefs().getString("infra_account_fid", null);
    }

    /**
     * An account without a stored expire time counts as expired.
     */
    public boolean isExpired() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("infra_account_expire_time")) {
            return true;
        }
        return prefs.getLong("infra_account_expire_time", 0L) <= System.currentTimeMillis();
    }
}
