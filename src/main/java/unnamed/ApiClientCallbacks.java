/*
 * Connects an ApiClient's connection events to a SignInClient2. On connect it starts the client's
 * signInClient with a ResultForwarder2. On failure it either resets state and retries, or passes
 * the result to handleFailure. Failure handling always holds the client's lock, but onConnected
 * takes it only when config.guarded is set.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ApiClientCallbacks implements ApiClient.ConnectedListener, ConnectionFailedListener {
    public final SignInClient2 client;

    @Override
    public final void onConnected(Bundle bundle) {
        if (client.config.guarded) {
            client.lock.lock();
            try {
                // Only the guarded path checks signInClient for null; the unguarded path below
                // calls it directly.
                if (client.signInClient != null) {
                    client.signInClient.connect(new ResultForwarder2(client));
                }
            } finally {
                client.lock.unlock();
            }
            return;
        }
        client.signInClient.connect(new ResultForwarder2(client));
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    public ApiClientCallbacks(SignInClient2 client, FileType fileType) {
        this.client = client;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        client.lock.lock();
        try {
            // A retry needs both retryEnabled and a false c1() on the result; any other case goes
            // to handleFailure.
            if (client.retryEnabled && !connectionResult.c1()) {
                client.resetState();
                client.retryConnect();
            } else {
                client.handleFailure(connectionResult);
            }
        } finally {
            client.lock.unlock();
        }
    }
}
