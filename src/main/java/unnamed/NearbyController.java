/*
 * Runs a Nearby Connections discovery and connection handshake and publishes each step through
 * LiveData fields for observers. startDiscovery creates a fresh local endpoint, arms a 15-second
 * timeout and registers discoveryCallback. Each endpoint found gets a connection request, and its
 * lifecycle events reach connectionLifecycleCallback, which accepts or rejects the peer. Task
 * listeners feed the on-methods, which move the three state fields. A settled connection result
 * stops advertising and discovery, while reset stops everything and clears the states so
 * startDiscovery can run again.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.UUID;
import androidx.lifecycle.MutableLiveData;

public class NearbyController {

    /**
     * The advertising and discovery options below are both given this one strategy.
     */
    public static final Strategy STRATEGY = Strategy.e;

    public static final AdvertisingOptions advertisingOptions;

    public static final DiscoveryOptions discoveryOptions;

    static {
        AdvertisingOptions options = new AdvertisingOptions(null);
        options.a = STRATEGY;
        advertisingOptions = options;
        DiscoveryOptions options1 = new DiscoveryOptions(null);
        options1.a = STRATEGY;
        discoveryOptions = options1;
    }

    public MutableLiveData<EndpointInfo> connectionInfo =
            new MutableLiveData<>();

    public MutableLiveData<AdvertisingState> advertisingState =
            new MutableLiveData<>();

    public MutableLiveData<DiscoveryState> discoveryState =
            new MutableLiveData<>();

    public MutableLiveData<ConnectionState> connectionState =
            new MutableLiveData<>();

    /**
     * Cleared on every accepted startDiscovery and set true only by the timeout task.
     */
    public MutableLiveData<Boolean> discoveryTimedOut = new MutableLiveData<>();

    /**
     * Acts only while discovery is still STARTED. Once registration succeeds the state is
     * DISCOVERING, so a timeout at 15 s after a start that succeeded at 2 s does nothing; only a
     * still-pending registration is stopped.
     */
    public final Runnable discoveryTimeoutTask = () -> {
        if (DiscoveryState.STARTED.equals(discoveryState.getValue())) {
            discoveryTimedOut.setValue(true);
            stopDiscovery();
        }
    };

    /**
     * The no-argument Handler uses the constructing thread's looper, so the controller must be
     * created on a thread that has one, and the timeout runs there.
     */
    public final Handler handler = new Handler();

    public MutableLiveData<EndpointFactory.Endpoint> localEndpoint = new MutableLiveData<>();

    public final ClientBase client;
    public final EndpointFactory endpointFactory;
    public final ReceiveSession connectionListener;
    /**
     * A second peer identity that onConnectionInitiated accepts besides the local endpoint; null
     * turns that match off.
     */
    public EndpointFactory.Endpoint pendingEndpoint;

    /**
     * Sends a connection request for each endpoint found, announcing the local endpoint, so
     * startDiscovery must have set localEndpoint first or building the name fails. ENDPOINT_FOUND
     * is replaced by REQUESTING at once, and the request's outcome later sets REQUESTED,
     * FAILED_ON_REQUEST or CANCELED.
     */
    @SuppressWarnings({"unchecked", "UnstableApiUsage"})
    public final EventHandler2 discoveryCallback = new EventHandler2() {
        @Override
        public void onEvent(String endpointId, EventPayload event) {
            connectionState.setValue(ConnectionState.ENDPOINT_FOUND);
            EndpointFactory.Endpoint localEndpoint = NearbyController.this.localEndpoint.getValue();
            connectionState.setValue(ConnectionState.REQUESTING);
            // The local endpoint is announced as "serviceId:instanceId"
            String endpointName = localEndpoint.serviceId + ":" + localEndpoint.instanceId;
            ClientBase clientImpl = client;
            // Lifecycle events for this request reach connectionLifecycleCallback through a
            // ThrottledEventListener, keyed by the ConnectionLifecycle class name.
            ListenerHolder lifecycleHolder = clientImpl.createCallbackHolder(
                    new ThrottledEventListener(client, connectionLifecycleCallback),
                    ConnectionLifecycle.class.getName());
            // The endpoint is added to the client's pending set before the request is submitted.
            // EndpointFailureListener also receives failures, together with the endpoint id.
            clientImpl.addPendingEndpoint(endpointId);
            Task<Void> task = clientImpl.submit(1,
                    new CancelCallback(clientImpl,
                            new ConnectionRequest2(endpointName, endpointId, lifecycleHolder)));
            task.addOnFailureListener(Executors2.EXECUTOR,
                    new EndpointFailureListener(clientImpl, endpointId));
            task.addOnSuccessListener(Executors2.EXECUTOR,
                    result -> onRequestSucceeded(result));
            task.addOnFailureListener(Executors2.EXECUTOR,
                    exception -> onRequestFailed(exception));
            task.addOnCanceledListener(Executors2.EXECUTOR,
                    () -> onRequestCancelled());
        }
    };

    @SuppressWarnings({"unchecked", "UnstableApiUsage"})
    public final ConnectionLifecycle connectionLifecycleCallback
            = new ConnectionLifecycle() {
        // Decides for each incoming connection whether to accept it, by parsing the peer's
        // announced name back into service and instance ids.
        @Override
        public void onConnectionInitiated(String endpointId,
                                          ConfigEntry connectionInfo) {
            connectionState.setValue(ConnectionState.INITIATED);
            EndpointFactory.Endpoint endpoint;
            if (connectionInfo.name == null) {
                endpoint = null;
            } else {
                // A name like "svc:abc-123" yields serviceId svc and instanceId abc-123, and parts
                // past the second are ignored. A null name, or one without a colon, leaves
                // endpoint null, which is rejected below.
                String[] parts = connectionInfo.name.split(":");
                if (parts.length < 2) {
                    endpoint = null;
                } else {
                    endpoint = new EndpointFactory.Endpoint("", parts[0], parts[1]);
                }
            }
            EndpointFactory.Endpoint localEndpoint = NearbyController.this.localEndpoint.getValue();

            boolean acceptConnection = false;
            if (endpoint != null) {
                // Only instance ids are compared, so a peer matches this session's fresh UUID, or
                // pendingEndpoint's, whatever its service id.
                boolean canonicalMatch = localEndpoint != null
                        && endpoint.instanceId.equals(localEndpoint.instanceId);
                boolean pendingMatch = pendingEndpoint != null
                        && endpoint.instanceId.equals(pendingEndpoint.instanceId);
                acceptConnection = canonicalMatch || pendingMatch;
            }

            // Unmatched or unparsable peers are refused with a RejectRequest, and the state goes
            // to REJECTED without waiting for the task.
            if (!acceptConnection) {
                ClientBase clientImpl = client;
                clientImpl.submit(1, new CancelCallback(clientImpl, new RejectRequest(endpointId)));
                connectionState.setValue(ConnectionState.REJECTED);
                return;
            }

            EndpointInfo info = new EndpointInfo(endpointId, endpoint.serviceId, connectionInfo.name);

            ClientBase clientImpl = client;
            // Once the connection is accepted, payloads from this endpoint are delivered to
            // connectionListener.
            ListenerHolder payloadHolder = clientImpl.createCallbackHolder(
                    connectionListener, PayloadListener.class.getName());
            Task<Void> task = clientImpl.submit(1,
                    new CancelCallback(clientImpl, new AcceptRequest(endpointId, payloadHolder)));
            task.addOnSuccessListener(Executors2.EXECUTOR,
                    result -> onConnectionAccepted(info, result));
            task.addOnFailureListener(Executors2.EXECUTOR,
                    exception -> onAcceptFailed(exception));
            task.addOnCanceledListener(Executors2.EXECUTOR,
                    () -> onConnectionCancelled());
        }

        @Override
        public void onConnectionResult(String endpointId,
                                       ConnectionOutcome result) {
            // Only the OK, rejected and error codes change connectionState; any other code leaves
            // it as it was. Advertising and discovery are stopped below either way.
            switch (result.status.getStatusCode()) {
                case ConnectionsStatusCodes.STATUS_OK:
                    connectionState.setValue(ConnectionState.CONNECTED);
                    break;
                case ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED:
                    connectionState.setValue(ConnectionState.REJECTED);
                    break;
                case ConnectionsStatusCodes.STATUS_ERROR:
                    connectionState.setValue(ConnectionState.ERROR);
                    break;
            }

            // Once the connection attempt is resolved, stop advertising and discovery
            client.stopAdvertising();
            advertisingState.setValue(AdvertisingState.STOPPED);
            stopDiscovery();
        }

        @Override
        public void onDisconnected(String endpointId) {
            connectionInfo.setValue(null);
            connectionState.setValue(ConnectionState.DISCONNECTED);
        }
    };

    public NearbyController(ClientBase client,
                            EndpointFactory endpointFactory,
                            ReceiveSession connectionListener) {
        this.client = client;
        this.endpointFactory = endpointFactory;
        this.connectionListener = connectionListener;
        connectionState.setValue(ConnectionState.NONE);
    }

    public void onConnectionAccepted(EndpointInfo info, Void result) {
        // Moves to ACCEPTED only from INITIATED, so a CONNECTED, REJECTED or ERROR result that
        // arrived first is not overwritten; connectionInfo is published in every case.
        if (connectionState.getValue() == ConnectionState.INITIATED)
            connectionState.setValue(ConnectionState.ACCEPTED);
        connectionInfo.setValue(info);
    }

    public void onAcceptFailed(Exception exception) {
        connectionState.setValue(ConnectionState.ERROR);
    }

    public void onConnectionCancelled() {
        connectionState.setValue(ConnectionState.CANCELED);
    }

    public void onRequestSucceeded(Void result) {
        connectionState.setValue(ConnectionState.REQUESTED);
    }

    public void onRequestFailed(Exception exception) {
        connectionState.setValue(ConnectionState.FAILED_ON_REQUEST);
    }

    public void onRequestCancelled() {
        connectionState.setValue(ConnectionState.CANCELED);
    }

    public void onAdvertisingStarted(Void result) {
        // Advances only from STARTED, so a stop or reset that ran while the task was pending is
        // not undone.
        if (advertisingState.getValue() == AdvertisingState.STARTED)
            advertisingState.setValue(AdvertisingState.ADVERTISING);
    }

    public void onAdvertisingFailed(Exception exception) {
        advertisingState.setValue(AdvertisingState.FAILED);
    }

    public void onAdvertisingCancelled() {
        advertisingState.setValue(AdvertisingState.CANCELED);
    }

    @SuppressWarnings("unchecked")
    public void startDiscovery() {
        DiscoveryState newState = DiscoveryState.STARTED;
        DiscoveryState oldState = discoveryState.getValue();
        // Returns while discovery is STARTED or DISCOVERING, so repeat calls neither re-register
        // nor arm a second timeout. Null, STOPPED, FAILED and CANCELED allow a new start.
        if (newState == oldState || oldState == DiscoveryState.DISCOVERING)
            return;

        discoveryTimedOut.setValue(false);
        handler.postDelayed(discoveryTimeoutTask, 15000L);
        // nextInt(9000) gives 0 to 8999, so the prefix is a number from 1000 to 9999; for example,
        // 234 gives 1234 before the fixed suffix. Each call makes a new UUID, so peers must answer
        // this session's id.
        localEndpoint.setValue(new EndpointFactory.Endpoint(
                (1000 + endpointFactory.random.nextInt(9000))
                        + "opera_mini_nearby_connections.opera.com",
                NearbyConstants.SERVICE_ID,
                UUID.randomUUID().toString()));
        EndpointFactory.Endpoint localEndpoint = NearbyController.this.localEndpoint.getValue();

        // STARTED is set before registering so the success listener's STARTED check can move it to
        // DISCOVERING.
        discoveryState.setValue(newState);
        connectionState.setValue(ConnectionState.GOING_TO_START);

        ClientBase clientImpl = client;
        ListenerHolder discoveryHolder;
        // Creating the holder and tracking its key under "discovery" both happen under the
        // registry's lock, so other code using that lock sees both or neither.
        synchronized (clientImpl.listenerRegistry) {
            discoveryHolder = clientImpl.createCallbackHolder(discoveryCallback, "discovery");
            clientImpl.listenerRegistry.track("discovery", discoveryHolder.getListenerKey());
        }
        Task<Void> task = clientImpl.listenerRegistry.register(clientImpl,
                new DiscoveryRegistration(clientImpl, discoveryHolder, localEndpoint.discoveryKey,
                        discoveryHolder, discoveryOptions),
                new DiscoveryUnregistration(discoveryHolder.getListenerKey()));
        // A state that has already moved on, such as STOPPED from stopDiscovery or the timeout, is
        // left unchanged.
        task.addOnSuccessListener(Executors2.EXECUTOR, result -> {
            if (discoveryState.getValue() == DiscoveryState.STARTED)
                discoveryState.setValue(DiscoveryState.DISCOVERING);
        });
        task.addOnFailureListener(Executors2.EXECUTOR,
                exception -> discoveryState.setValue(DiscoveryState.FAILED));
        task.addOnCanceledListener(Executors2.EXECUTOR,
                () -> discoveryState.setValue(DiscoveryState.CANCELED));
    }

    public void stopDiscovery() {
        // The timeout is removed first so it cannot fire after an explicit stop. The state becomes
        // STOPPED whatever it was before.
        handler.removeCallbacks(discoveryTimeoutTask);
        client.stopDiscovery();
        discoveryState.setValue(DiscoveryState.STOPPED);
    }

    /** Hands the current connection state to its observers again. */
    public void refresh() {
        // Setting the same value still makes LiveData notify active observers.
        connectionState.setValue(connectionState.getValue());
    }

    /**
     * Stops discovery, advertising and all endpoints and unregisters connection listeners. It then
     * sets the discovery and advertising states to null rather than STOPPED, and the connection
     * state to NONE.
     */
    @SuppressWarnings("UnstableApiUsage")
    public void reset() {
        handler.removeCallbacks(discoveryTimeoutTask);
        client.stopDiscovery();
        client.stopAdvertising();
        ClientBase clientImpl = client;
        clientImpl.stopAdvertising();
        clientImpl.stopDiscovery();
        ClientOperation stopAllEndpoints = StopAllEndpoints.OPERATION;
        clientImpl.submit(1, new ClientOperationCall(stopAllEndpoints));
        clientImpl.listenerRegistry.unregister(clientImpl, "connection");
        connectionInfo.setValue(null);
        advertisingState.setValue(null);
        discoveryState.setValue(null);
        connectionState.setValue(ConnectionState.NONE);
    }

    public static class EndpointInfo {
        public final String endpointId;
        public final String serviceId;
        public final String endpointName;

        public EndpointInfo(String endpointId, String serviceId, String endpointName) {
            this.endpointId = endpointId;
            this.serviceId = serviceId;
            this.endpointName = endpointName;
        }
    }

    public enum ConnectionState {
        NONE,
        GOING_TO_START,
        REQUESTING,
        REQUESTED,
        FAILED_ON_REQUEST,
        INITIATED,
        CONNECTED,
        ACCEPTED,
        REJECTED,
        ERROR,
        DISCONNECTED,
        ENDPOINT_FOUND,
        CANCELED;

        /**
         * True only for the six states between starting and a final outcome. NONE, CONNECTED,
         * DISCONNECTED, every failure state and null give false.
         */
        public static boolean isInProgress(ConnectionState connectionState) {
            return Arrays.asList(
                    GOING_TO_START,
                    REQUESTING,
                    REQUESTED,
                    INITIATED,
                    ACCEPTED,
                    ENDPOINT_FOUND)
                    .contains(connectionState);
        }
    }

    public enum DiscoveryState {
        STARTED,
        DISCOVERING,
        FAILED,
        STOPPED,
        CANCELED
    }

    public enum AdvertisingState {
        STARTED,
        ADVERTISING,
        FAILED,
        STOPPED,
        CANCELED
    }
}
