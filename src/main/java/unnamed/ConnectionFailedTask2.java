/*
 * A Runnable that, when run, hands a new ConnectionResult with code 4 to the coordinator's
 * callbacks, which must be a GmsClientBase.ConnectionCallback or the cast fails.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailedTask2 implements Runnable {

    public ConnectionFailedTask2(SignInCoordinator signInCoordinator) {

        this.coordinator = signInCoordinator;
    }
    public final SignInCoordinator coordinator;
    @Override
    public final void run() {
        ((GmsClientBase.ConnectionCallback) coordinator.callbacks).onConnectionResult(new ConnectionResult(4));

    }

}
