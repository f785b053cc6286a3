package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;

/** Stand-in for the Nearby Connections accept-connection call: the endpoint and its payload listener. */
public final class AcceptRequest {
    public final String endpointId;
    public final ListenerHolder payloadHolder;

    public AcceptRequest(String endpointId, ListenerHolder payloadHolder) {
        this.endpointId = endpointId;
        this.payloadHolder = payloadHolder;
    }
}
