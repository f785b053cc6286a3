/*
 * Receives one API's service binding result during a sign-in client's connection attempt. It holds
 * only a weak reference to the client and checks that it runs on the client's looper. Under the
 * client's lock it hands on results for which d1() is false, and it completes the connection once
 * all connections have reported.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;

public final class ServiceBindingListener implements ServiceClient.ConnectionProgressCallbacks {
    public final boolean autoManage;
    public final ClientApi<?> apiCallback;
    public final WeakReference<SignInClient2> clientRef;

    public ServiceBindingListener(SignInClient2 apiClient, ClientApi<?> api, boolean manageLifecycle) {
        this.clientRef = new WeakReference<>(apiClient);
        this.apiCallback = api;
        this.autoManage = manageLifecycle;
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        SignInClient2 client = this.clientRef.get();
        // If the client has already been collected, the report is dropped.
        if (client == null) {
            return;
        }
        Preconditions2.checkState(Looper.myLooper() == client.host.apiClient.looper, "onReportServiceBinding must be called on the GoogleApiClient handler thread");
        client.lock.lock();
        try {
            // Reports that arrive after the client has left step 0 are ignored.
            if (!client.isInStep(0)) {
                return;
            }
            if (!result.d1()) {
                client.handleConnectionResult(result, this.apiCallback, this.autoManage);
            }
            if (client.allConnectionsReported()) {
                client.completeConnection();
            }
        } finally {
            client.lock.unlock();
        }
    }
}
