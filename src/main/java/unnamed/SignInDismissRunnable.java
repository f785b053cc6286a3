/*
 * Runnable bound to one FederatedSignInActivity. When run it first passes that activity to the
 * static F, then clears the static field s.
 */
package unnamed;

import com.google.firebase.auth.internal.FederatedSignInActivity;

public final class SignInDismissRunnable implements Runnable {
    public final FederatedSignInActivity activity;

    public SignInDismissRunnable(FederatedSignInActivity federatedSignInActivity) {
        this.activity = federatedSignInActivity;
    }

    @Override
    public final void run() {
        FederatedSignInActivity federatedSignInActivity = this.activity;
        FederatedSignInActivity.F(federatedSignInActivity);
        FederatedSignInActivity.s = null;
    }
}
