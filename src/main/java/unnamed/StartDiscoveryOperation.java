/*
 * Starts Nearby discovery for serviceId. execute registers a ListenerAdapter around the discovery
 * listener on the client, then fills a zzgc request with a status callback that completes the
 * task, the service id, the options and that adapter. It passes the request to the
 * ConnectionsServiceImpl binder.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.nearby.zzgc;
import com.google.android.gms.nearby.connection.DiscoveryOptions;

public final class StartDiscoveryOperation extends ListenerRegistrationCall
{
    public final NearbyConnectionsClient service;
    public final String serviceId;
    public final ListenerHolder discoveryListener;
    public final DiscoveryOptions discoveryOptions;

    public StartDiscoveryOperation(NearbyConnectionsClient service, ListenerHolder registrationListener, String serviceId, ListenerHolder discoveryListener, DiscoveryOptions discoveryOptions) {
        super(registrationListener);
        this.service = service;
        this.serviceId = serviceId;
        this.discoveryListener = discoveryListener;
        this.discoveryOptions = discoveryOptions;
    }

    @Override
    public final void execute(ClientApi.Client apiClient, TaskCompletionSource1 taskCompletionSource) throws RemoteException {
        // The client must be an AuthRequest whose getClient returns a ConnectionsServiceImpl, or a
        // cast fails. The adapter joins client.listeners before the remote call, so it stays
        // registered even if startDiscovery throws RemoteException.
        AuthRequest client = (AuthRequest) apiClient;
        TaskResultCallback<Status> callback = new TaskResultCallback<>(taskCompletionSource);
        String serviceId = this.serviceId;
        ListenerHolder discoveryListener = this.discoveryListener;
        DiscoveryOptions discoveryOptions = this.discoveryOptions;
        ListenerAdapter connectionListener = new ListenerAdapter(discoveryListener);
        client.listeners.add(connectionListener);
        ConnectionsServiceImpl connectionService = ((ConnectionsServiceImpl) client.getClient());
        zzgc request = new zzgc(null);
        request.a = new StatusCallbackAdapter(callback);
        request.c = serviceId;
        request.e = discoveryOptions;
        request.f = connectionListener;
        connectionService.startDiscovery(request);
    }
}
