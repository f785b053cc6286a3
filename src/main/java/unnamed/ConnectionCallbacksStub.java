/*
 * Receives connection lifecycle events for nearby endpoints, records endpoint ids as pending or
 * established, and passes each event to the held listener wrapped in a notifier object. An
 * endpoint id enters pendingEndpointIds on initiation and moves to establishedEndpointIds on a
 * result whose status passes c1. It leaves the established set on disconnect. The three methods
 * that touch the sets are synchronized on this object.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.nearby.zzef;
import com.google.android.gms.internal.nearby.zzeh;
import com.google.android.gms.internal.nearby.zzen;
import com.google.android.gms.internal.nearby.zzep;

import java.util.Set;

public final class ConnectionCallbacksStub extends ConnectionLifecycleListenerStub {

    /**
     * Holds IDs of endpoints that have pending connections
     */
    public final Set<String> pendingEndpointIds = new CompactSet<>(0);
    /**
     * Holds IDs of endpoints we have established connection with
     */
    public final Set<String> establishedEndpointIds = new CompactSet<>(0);

    public final ListenerHolder<SignalListener> callbacks;

    public ConnectionCallbacksStub(ListenerHolder<SignalListener> callbacks) {
        // A null holder fails here at construction rather than on the first event.
        Preconditions.checkNotNull(callbacks);
        this.callbacks = callbacks;
    }

    @Override
    public final synchronized void onConnectionInitiated(zzeh initiatedParams) {
        pendingEndpointIds.add(initiatedParams.a);
        callbacks.notifyListener(new NearbyRequestCallback(initiatedParams));
    }

    @Override
    public final void onEndpointFound(zzef encountered) {
        // Endpoint discovery changes neither set, so this method does not take the lock.
        callbacks.notifyListener(new ResultWrapper(encountered));
    }

    @Override
    public final synchronized void onDisconnected(zzep lost) {
        establishedEndpointIds.remove(lost.a);
        callbacks.notifyListener(new DisconnectedNotifier(lost));
    }

    @Override
    public final synchronized void onConnectionResult(zzen result) {
        // The id leaves the pending set whatever the result, and joins the established set only
        // when c1 on the converted status returns true.
        pendingEndpointIds.remove(result.a);
        Status status = AuthRequest.toStatus(result.b);
        if (status.c1()) {
            establishedEndpointIds.add(result.a);
        }
        callbacks.notifyListener(new NearbyStatusCallback(result, status));
    }

}
