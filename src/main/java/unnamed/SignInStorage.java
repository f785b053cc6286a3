package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.json.JSONException;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the signed-in Google account and its sign-in options as JSON in shared preferences.
 * The default account's id names the entries of the account and of its options.
 */
public final class SignInStorage {
    public static final String PREFERENCES = "google_sign_in";
    public static final String KEY_DEFAULT_ACCOUNT = "defaultGoogleSignInAccount";
    public static final String KEY_ACCOUNT = "googleSignInAccount";
    public static final String KEY_OPTIONS = "googleSignInOptions";

    public static final Lock instanceLock = new ReentrantLock();
    public static SignInStorage instance;

    public final Lock lock = new ReentrantLock();
    public final SharedPreferences preferences;

    public SignInStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SignInStorage getInstance(Context context) {
        instanceLock.lock();
        try {
            if (instance == null) {
                instance = new SignInStorage(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /** The saved default account, or null when none is saved or its entry does not parse. */
    public GoogleSignInAccount getSavedAccount() {
        String json = getEntry(KEY_ACCOUNT);
        if (json == null) {
            return null;
        }
        try {
            return GoogleSignInAccount.zab(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The options the default account signed in with, or null. */
    public GoogleSignInOptions getSavedOptions() {
        String json = getEntry(KEY_OPTIONS);
        if (json == null) {
            return null;
        }
        try {
            return GoogleSignInOptions.zab(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getEntry(String prefix) {
        String id = read(KEY_DEFAULT_ACCOUNT);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return read(prefix + ":" + id);
    }

    public String read(String key) {
        lock.lock();
        try {
            return preferences.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
