package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;

/** Stand-in for the Nearby Connections stop-discovery call that undoes a registration by its key. */
public final class DiscoveryUnregistration {
    public final ListenerHolder.ListenerKey<?> key;

    public DiscoveryUnregistration(ListenerHolder.ListenerKey<?> key) {
        this.key = key;
    }
}
