package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * Stand-in for the Nearby Connections request-connection call: the local name, the endpoint asked
 * and the holder of the connection lifecycle callback.
 */
public final class ConnectionRequest2 {
    public final String endpointName;
    public final String endpointId;
    public final ListenerHolder lifecycleHolder;

    public ConnectionRequest2(String endpointName, String endpointId, ListenerHolder lifecycleHolder) {
        this.endpointName = endpointName;
        this.endpointId = endpointId;
        this.lifecycleHolder = lifecycleHolder;
    }
}
