/*
 * Only keeps its five arguments; the Nearby call it imitates would start discovery.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.nearby.connection.DiscoveryOptions;

/** Stand-in for the Nearby Connections start-discovery registration call. */
public final class DiscoveryRegistration {
    public final ClientBase client;
    public final ListenerHolder registrationHolder;
    public final String serviceId;
    public final ListenerHolder discoveryHolder;
    public final DiscoveryOptions options;

    public DiscoveryRegistration(ClientBase client, ListenerHolder registrationHolder, String serviceId,
                                 ListenerHolder discoveryHolder, DiscoveryOptions options) {
        this.client = client;
        this.registrationHolder = registrationHolder;
        this.serviceId = serviceId;
        this.discoveryHolder = discoveryHolder;
        this.options = options;
    }
}
