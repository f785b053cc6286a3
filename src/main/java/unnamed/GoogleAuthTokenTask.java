package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

/**
 * Fetches an OAuth token for the picked Google account off the main thread and hands the outcome
 * to the callback on the main thread.
 */
public class GoogleAuthTokenTask extends AsyncTask<Void, Void, Object> {
    /** The scopes the token is asked for: the account's basic profile and its e-mail address. */
    public static final String SCOPE = "oauth2:profile email";

    public final Context context;
    public final Account account;
    public final AuthTokenCallback callback;

    public GoogleAuthTokenTask(Context context, Account account, AuthTokenCallback callback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.account = account;
        this.callback = callback;
    }

    /** The token, the exception that needs the user's step, or null when the fetch failed. */
    @Override
    public Object doInBackground(Void... params) {
        if (context == null || account == null) {
            return null;
        }
        try {
            return GoogleAuthUtil.getToken(context, account, SCOPE);
        } catch (UserRecoverableAuthException e) {
            return e;
        } catch (IOException | GoogleAuthException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (result instanceof String) {
            callback.onToken((String) result);
        } else if (result instanceof UserRecoverableAuthException
                && ((UserRecoverableAuthException) result).getIntent() != null) {
            callback.onUserActionRequired(((UserRecoverableAuthException) result).getIntent());
        } else {
            callback.onFailed();
        }
    }
}
