/*
 * Runnable that, when run, passes the held FirebaseAuth to a on every element of auth.d, in
 * iteration order.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public final class AuthStateNotifier implements Runnable {

    public final FirebaseAuth auth;

    public AuthStateNotifier(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void run() {
        for (FirebaseAuth.a listener : auth.d) {
            listener.a(auth);
        }
    }
}
