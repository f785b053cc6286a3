/*
 * Declares the callbacks of a connection manager: connecting and checking the connection,
 * reporting success, suspension and per-API failure, and queueing pending-result tasks that are
 * returned with their own type.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface GmsCallbacks {
    void onConnectionFailed(ConnectionResult connectionResult, GoogleApi<?> googleApi, boolean flag);

    <A extends GoogleApi.ClientCallbacks, T extends ApiPendingResult<? extends Result, A>> T addTask(T t);

    void connect();

    boolean isConnected();

    void onConnected(Bundle bundle);

    void onConnectionEstablished();

    void onConnectionSuspended(int i);
}
