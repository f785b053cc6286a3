/*
 * Client for the Nearby connections API that routes its calls through one ConnectionsManager
 * shared by every ConnectionsClient. The constructor creates that manager on first use.
 * Advertising and discovery go through the manager's ensureRunning. Connection requests and
 * listener removal work on listener holders that the manager keys by a string and the "connection"
 * type.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.nearby.zzgj;

public final class ConnectionsClient extends ClientBase {
    public static final ApiDefinition.Key<AuthRequest> CLIENT_KEY = new ApiDefinition.Key<>();
    public static final ApiDefinition.ClientFactory<AuthRequest, ApiDefinition.Options.None> CLIENT_BUILDER = new ClientBuilderFactory();
    /**
     * The API definition pairs the client factory with CLIENT_KEY under the name
     * "Nearby.CONNECTIONS_API".
     */
    public static final ApiDefinition<ApiDefinition.Options.None> API = new ApiDefinition<>("Nearby.CONNECTIONS_API", CLIENT_BUILDER, CLIENT_KEY);
    public final ConnectionsManager manager;

    public ConnectionsClient(Context context) {
        super(context, API, ApiClient.DefaultOptions.DEFAULT);
        // Locking on the manager class lets only one thread create the shared instance, so every
        // client gets the same manager.
        synchronized (ConnectionsManager.class) {
            if (ConnectionsManager.instance == null)
                ConnectionsManager.instance = new ConnectionsManager();
            this.manager = ConnectionsManager.instance;
        }
    }

    /**
     * Finds the listener key for the given string, then removes it from the manager's map and
     * unregisters it from the client, holding the manager's lock for each step.
     */
    public static void removeListener(ConnectionsClient client, String str) {
        final ConnectionsManager manager = client.manager;
        ConnectionCallbackRequest.Key key;
        synchronized (manager) {
            // The test passes for any non-null string. A null string goes to the else branch,
            // where checkNotNull throws.
            if (str instanceof String) {
                key = manager.getListenerHolder(client, str, "connection").key;
            } else {
                Preconditions.checkNotNull(str, "Listener must not be null");
                Preconditions.checkNotNull("connection", "Listener type must not be null");
                Preconditions.checkNotEmpty("connection", "Listener type must not be empty");
                key = new ConnectionCallbackRequest.Key<>(str, "connection");
            }
        }
        synchronized (manager) {
            manager.listeners.remove(key);
            client.unregisterListener(key);
        }
    }

    /**
     * Sends a new zzgj request through the AuthRequest's service interface, which must be a
     * NearbyServiceInterface.
     */
    public static final void dispatchServiceCall(AuthRequest authRequest) throws RemoteException {
        ((NearbyServiceInterface) authRequest.getServiceInterface()).sendRequest(new zzgj());
    }

    @Override
    public final void startAdvertising() {
        this.manager.ensureRunning(this, "advertising");
    }

    @Override
    public final void startDiscovery() {
        this.manager.ensureRunning(this, "discovery");
    }

    /**
     * Gets or creates the "connection" holder for the string, then runs a ClearSessionOperation on
     * it with a callback stub keyed by the same holder.
     */
    public final void requestConnection(String s) {
        ConnectionCallbackRequest CallbackRequest = this.manager.getListenerHolder(this, s, "connection");
        this.manager.execute(this, new ClearSessionOperation(CallbackRequest), new ConsentCallbackStub(CallbackRequest.key));
    }
}
