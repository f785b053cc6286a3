/*
 * Starts Nearby Connections advertising as a task-based API call. The constructor keeps the
 * client, two listener holders, two strings and the advertising options, and hands the first
 * holder to the superclass. When execute runs, it wraps the second holder in an AdvertiseListener
 * and adds that listener to the client's listener list. It then fills a zzfy parameter object with
 * the strings, the options, that same listener and a status adapter built around the task's
 * completion source, and passes it to the service's startAdvertising.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzfy;
import com.google.android.gms.nearby.connection.AdvertisingOptions;

public final class AdvertiseCall extends TaskApiCall {
    public final ListenerHolder2 listener3;
    public final String serviceId;
    public final String endpointName;
    public final AdvertisingOptions advertisingOptions;
    public final ConnectionsClient connectionsClient;

    public AdvertiseCall(
            ConnectionsClient connectionsClient,
            ListenerHolder2 listener,
            String endpointName,
            String serviceId,
            ListenerHolder2 listener3,
            AdvertisingOptions advertisingOptions) {
        super(listener);
        this.connectionsClient = connectionsClient;
        this.serviceId = endpointName;
        this.endpointName = serviceId;
        this.listener3 = listener3;
        this.advertisingOptions = advertisingOptions;
    }

    @Override
    public final void execute(GoogleApi.ClientCallbacks client, TaskCompletionSource taskCompletionSource) throws RemoteException {
        // The client handed in must be an AuthRequest; any other type fails here with a
        // ClassCastException before any listener is registered.
        final AuthRequest impl = (AuthRequest) client;
        final TaskResultCallback<Object> callback = new TaskResultCallback<>(taskCompletionSource);
        final String serviceId = AdvertiseCall.this.serviceId;
        final String endpoint = AdvertiseCall.this.endpointName;
        final ListenerHolder2 listener = AdvertiseCall.this.listener3;
        final AdvertisingOptions options = AdvertiseCall.this.advertisingOptions;
        final AdvertiseListener advertiseListener = new AdvertiseListener(listener);

        impl.listeners.add(advertiseListener);

        ConnectionsServiceImpl service = (ConnectionsServiceImpl) impl.getService();
        zzfy params = new zzfy(null);
        params.a = new StatusCallbackAdapter(callback);
        params.c = serviceId;
        params.d = endpoint;
        params.f = options;
        params.g = advertiseListener;
        service.startAdvertising(params);
    }
}
