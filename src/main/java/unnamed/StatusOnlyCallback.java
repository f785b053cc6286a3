/*
 * API call whose result is the Status itself; execution casts the client to ServiceClient and
 * sends a ConfigHolder wrapping this call, plus the client's extras, to the remote service.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusOnlyCallback extends ApiCall {
    public StatusOnlyCallback(ApiClient client) {
        super(client);
    }

    @Override
    public final Result createResult(Status status) {
        return status;
    }

    @Override
    public final void doExecute(GoogleApi.ClientCallbacks client) throws RemoteException {
        ServiceClient serviceClient = (ServiceClient) client;
        ((RemoteService) serviceClient.getService()).call(new ConfigHolder(this), serviceClient.extras);
    }
}
