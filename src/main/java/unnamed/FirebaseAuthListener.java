/*
 * Bridges sign-in callbacks to a FirebaseAuth instance: a successful link passes the user and
 * token data on, and a few error codes trigger a call on the auth object.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzff;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class FirebaseAuthListener
        implements AuthResultCallback, SignInResult {
    public final FirebaseAuth auth;

    public FirebaseAuthListener(
            FirebaseAuth authImpl) {
        this.auth = authImpl;
    }

    @Override
    public final void onLinkSuccess(
            zzff zzff, FirebaseUser user) {
        this.auth.d(user, zzff, true, true);
    }

    @Override
    public final void onStatusError(Status status) {
        int statusCode = status.b;
        // Only these three status codes call auth.b(); any other error is ignored here.
        if (statusCode == 17011
                || statusCode == 17021
                || statusCode == 17005) {
            this.auth.b();
        }
    }
}
