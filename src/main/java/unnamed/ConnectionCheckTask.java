/*
 * Checks service availability for a set of API clients, then either connects each client or
 * reports a failure through the owner's API client handler. doWork splits the clients by whether
 * they need sign-in without auto-management and derives one status code from availability checks.
 * If that status is nonzero, it posts a ReportConnectionResultTask and stops. Otherwise it may
 * reset the owner's callback, then walks every client, connecting those that pass and posting a
 * ConnectionFailedTask for the rest. Both kinds of report go out as message code 1 on the owner's
 * handler.
 */
package unnamed;

import android.os.Message;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ConnectionCheckTask extends GuardedTask {
    public final SignInClient2 owner;
    public final Map<GoogleApi2.Client, ServiceBindingListener> clientMap;

    public ConnectionCheckTask(SignInClient2 owner, Map<GoogleApi2.Client, ServiceBindingListener> clientMap) {
        super(owner, null);
        this.owner = owner;
        this.clientMap = clientMap;
    }

    @Override
    public final void doWork() {
        SignInClient2 owner = this.owner;
        int status;
        boolean checkSignInRequired = false;
        AvailabilityChecker apiAvailability = new AvailabilityChecker(owner.settings);
        ArrayList<GoogleApi2.Client> activeClients = new ArrayList<>();
        ArrayList<GoogleApi2.Client> totalClients = new ArrayList<>();
        Iterator<GoogleApi2.Client> iterator = clientMap.keySet().iterator();
        while (iterator.hasNext()) {
            GoogleApi2.Client client = iterator.next();
            // Clients that need sign-in and whose listener is not auto-managed go to the first
            // list; every other client goes to the second.
            if (client.requiresSignIn() && !clientMap.get(client).autoManage) {
                activeClients.add(client);
            }
            else {
                totalClients.add(client);
            }
        }

        // With none of those clients, status is 0 if any other client is available, and otherwise
        // the last client's code. With no clients at all, status stays -1 and is reported as a
        // failure.
        if (activeClients.isEmpty()) {
            // Stop at the first client that is available
            int size = totalClients.size();
            status = -1;
            for (int i = 0; i < size; i ++) {
                GoogleApi2.Client client = totalClients.get(i);
                status = apiAvailability.checkAvailability(owner.context, client);
                if (status == 0) {
                    break;
                }
            }
        } else {
            // Stop at the first client that is not available
            int size2 = activeClients.size();
            // Here every listed client must be available: status stays 0 only if each check
            // returns 0.
            status = -1;
            for (int j = 0; j < size2; j ++) {
                GoogleApi2.Client client = activeClients.get(j);
                status = apiAvailability.checkAvailability(owner.context, client);
                if (status != 0) {
                    break;
                }
            }
        }
        if (status != 0) {
            ConnectionResult result = new ConnectionResult(status, null);
            ApiClientImpl apiClient = owner.apiClient;
            Message message = apiClient.handler.obtainMessage(1, new ReportConnectionResultTask(this, owner, result));
            apiClient.handler.sendMessage(message);
            return;
        }

        // The callback is reset only when the owner requires sign-in and a callback is set.
        if (owner.signInRequired) {
            checkSignInRequired = true;
        }
        if (checkSignInRequired && owner.callback != null) {
            owner.callback.onReset();
        }
        for (GoogleApi2.Client client2 : clientMap.keySet()) {
            ServiceBindingListener listener = clientMap.get(client2);
            // Sign-in clients are checked again here. This matters for auto-managed ones, which
            // the earlier pass could skip once another client proved available.
            if (!client2.requiresSignIn() || apiAvailability.checkAvailability(owner.context, client2) == 0) {
                client2.connect(listener);
            } else {
                ApiClientImpl apiClient = owner.apiClient;
                Message message = apiClient.handler.obtainMessage(1, new ConnectionFailedTask(owner, listener));
                apiClient.handler.sendMessage(message);
            }
        }
    }
}
