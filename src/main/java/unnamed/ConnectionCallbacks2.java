/*
 * Forwards connection events into a shared GoogleClient and makes every change while holding that
 * client's lock. A successful connection merges its bundle into the stored connection hint. A
 * failure stores its result. Both then hand the client to GoogleClient.onResultReceived. A
 * suspension goes to the secondary client when that client's result passes d1 and the suspension
 * was not already forwarded. Otherwise it resets the flag, reports to the client's callbacks, and
 * clears both stored results.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbacks2 implements ConnectionListener {
    public ConnectionCallbacks2(GoogleClient googleClient, CallbackToken token) {
        this.googleClient = googleClient;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        googleClient.lock.lock();

        try {
            // The first bundle becomes the hint and later bundles are merged into it. A null
            // bundle leaves an existing hint unchanged.
            Bundle hint = googleClient.connectionHint;
            if(hint == null) {
                googleClient.connectionHint = bundle;
            } else if(bundle != null) {
                googleClient.connectionHint.putAll(bundle);
            }

            googleClient.clientResult = ConnectionResult.e;
            GoogleClient.onResultReceived(googleClient);

        } finally {
            googleClient.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean flag) {
        googleClient.lock.lock();

        try {
            // After one suspension is forwarded, suspendHandled sends the next one to the
            // callbacks branch, which clears the flag again.
            if(!googleClient.suspendHandled && googleClient.secondaryResult != null && googleClient.secondaryResult.d1()) {
                googleClient.suspendHandled = true;
                googleClient.secondaryClient.suspend(cause);
            } else {
                googleClient.suspendHandled = false;
                googleClient.callbacks.onConnectionSuspended(cause, flag);
                googleClient.secondaryResult = null;
                googleClient.clientResult = null;
            }

        } finally {
            googleClient.lock.unlock();
        }

    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        googleClient.lock.lock();

        try {
            // Failures are stored in the same field as success, so onResultReceived has to tell
            // them apart from the result itself.
            googleClient.clientResult = result;
            GoogleClient.onResultReceived(googleClient);

        } finally {
            googleClient.lock.unlock();
        }
    }

    public final GoogleClient googleClient;
}
