/*
 * Carries a ConnectionResult to an ApiManager.ApiRequestInfo, so that its onConnectionFailed runs
 * later on whatever executes this Runnable.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailedRunnable implements Runnable {
    public final ApiManager.ApiRequestInfo callback;
    public final ConnectionResult connectionResult;
    public ConnectionFailedRunnable(ApiManager.ApiRequestInfo apiRequestInfo, ConnectionResult connectionResult) {
        this.callback = apiRequestInfo;
        this.connectionResult = connectionResult;
    }
    @Override
    public final void run() {
        this.callback.onConnectionFailed(this.connectionResult);
    }
}
