/*
 * A Runnable that looks up FirebaseAuth for the named app and, when a user is found there, starts
 * a token task for that user, logs the start, and attaches a TokenRefreshFailureListener on
 * Executors2.EXECUTOR; with no user it does nothing.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class TokenRefresher implements Runnable {
    public final PlayerTimer service;
    public final String appName;

    public TokenRefresher(PlayerTimer timer, String appName) {
        this.service = timer;
        // Rejects a null or empty name before it is stored.
        Preconditions.checkNotEmpty(appName);
        this.appName = appName;
    }

    @Override
    public final void run() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(rd3.d(appName));
        FirebaseUser firebaseUser = firebaseAuth.f;
        if (firebaseUser != null) {
            xw2<TokenResult> tokenTask = firebaseAuth.c(firebaseUser, true);
            PlayerTimer.logger.d("Token refreshing started");
            TokenRefreshFailureListener tokenRefreshFailureListener = new TokenRefreshFailureListener(this);
            ((vx2) tokenTask).c(Executors2.EXECUTOR, tokenRefreshFailureListener);
        }
    }
}
