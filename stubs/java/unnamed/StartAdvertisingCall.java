package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.nearby.connection.AdvertisingOptions;

/** Stand-in for the Nearby Connections start-advertising registration call. */
public final class StartAdvertisingCall {
    public final ClientBase client;
    public final ListenerHolder advertisingHolder;
    public final String serviceId;
    public final String localName;
    public final ListenerHolder lifecycleHolder;
    public final AdvertisingOptions options;

    public StartAdvertisingCall(ClientBase client, ListenerHolder advertisingHolder, String serviceId,
                                String localName, ListenerHolder lifecycleHolder, AdvertisingOptions options) {
        this.client = client;
        this.advertisingHolder = advertisingHolder;
        this.serviceId = serviceId;
        this.localName = localName;
        this.lifecycleHolder = lifecycleHolder;
        this.options = options;
    }
}
