package unnamed;

import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.firebase.auth.FirebaseUser;

/**
 * The sign-in callback that HypeSdkInitializer hands out while the chat service is not part of the
 * build: it takes the result and keeps nothing.
 */
public final class DefaultSignInResult implements SignInResult {
    public static final DefaultSignInResult INSTANCE = new DefaultSignInResult();

    @Override
    public void onAuthResult(zzff result, FirebaseUser firebaseUser) {
    }
}
