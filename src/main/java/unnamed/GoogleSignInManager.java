/*
 * Process-wide sign-in state that loads the saved account and sign-in options from SignInStorage
 * when it is first created, and can wipe the stored preferences. getInstance creates the single
 * instance lazily under the class lock and binds it to the application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignInManager {

    public static GoogleSignInManager instance;

    public SignInStorage storage;

    public GoogleSignInAccount account;

    public GoogleSignInOptions options;


    public GoogleSignInManager(Context context) {
        storage = SignInStorage.getInstance(context);
        account = storage.getSavedAccount();
        options = storage.getSavedOptions();
    }

    public static GoogleSignInManager getInstance(Context context) {
        synchronized (GoogleSignInManager.class) {
            // Binding to the application context keeps the singleton from holding on to an
            // activity or another short-lived context.
            Context applicationContext = context.getApplicationContext();
            synchronized (GoogleSignInManager.class) {
                if (instance == null)
                    instance = new GoogleSignInManager(applicationContext);
                return instance;
            }
        }
    }

    public final synchronized void clearStorage() {
        SignInStorage signInStorage = storage;
        signInStorage.lock.lock();
        try {
            // Clears every stored preference while holding the storage's lock. apply() writes
            // asynchronously, and the account and options fields on this object are left as they
            // were.
            signInStorage.preferences.edit().clear().apply();
        } finally {
            signInStorage.lock.unlock();
        }
    }
}
