package nativelib;

import com.opera.android.news.newsfeed.AccountsToken;
import com.opera.android.oauth2.LoginResult;
import com.opera.android.oauth2.OAuth2Account;
import com.opera.android.sync.NativeSyncManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.MainThread;

/**
 * Stand-in for the library's sign-in (a sign-in service, not rebuilt): the account (OAuth2Account)
 * is signed in with the token that the sign-in page handed over, and tells sync's listeners
 * (NativeSyncManager.statusChanged); the accounts token (Accounts) that the news account logs in
 * with is that token, valid for an hour, handed on the main thread to the listeners of a resumed
 * source while an account is signed in; a renewal hands on a new one.
 */
public final class Accounts {
    static long lastHandle;
    static int renewals;
    static final Map<Long, String> signedIn = new HashMap<>();

    /** OAuth2Account: the signed-in account. */
    @Implements(OAuth2Account.class)
    public static class ShadowOAuth2Account {
        @Implementation
        protected long nativeInit() {
            return ++lastHandle;
        }

        @Implementation
        protected void nativeLoginWithToken(long handle, String session, String token) {
            signedIn.put(handle, token);
            OAuth2Account.onLogin(handle, LoginResult.forUser(token));
            NativeSyncManager.statusChanged(NativeSyncManager.nativeGetStatus());
        }

        @Implementation
        protected void nativeLogout(long handle) {
            signedIn.remove(handle);
            NativeSyncManager.statusChanged(NativeSyncManager.nativeGetStatus());
        }

        @Implementation
        protected boolean nativeIsLoggedIn(long handle) {
            return signedIn.containsKey(handle);
        }
    }

    /** com.opera.android.news.newsfeed.Accounts: the accounts token of the signed-in account. */
    @Implements(com.opera.android.news.newsfeed.Accounts.class)
    public static class ShadowAccounts {
        @RealObject
        private com.opera.android.news.newsfeed.Accounts real;

        @Implementation
        protected long nativeCreate() {
            return ++lastHandle;
        }

        @Implementation
        protected void nativeResume(long handle) {
            handToken("");
        }

        @Implementation
        protected void nativeRenewToken(long handle) {
            handToken("." + ++renewals);
        }

        void handToken(String suffix) {
            for (String token : signedIn.values()) {
                AccountsToken accountsToken = AccountsToken.create(token + suffix, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
                MainThread.post(() -> ReflectionHelpers.callInstanceMethod(real, "onToken",
                        ClassParameter.from(AccountsToken.class, accountsToken)));
                return;
            }
        }

        @Implementation
        protected void nativePause(long handle) {
        }

        @Implementation
        protected void nativeDestroy(long handle) {
        }
    }
}
